/*
 * One background build of a snapshot: it lists all store items, keeps the starred ones and
 * publishes them to the updater under the version it was started for.
 */
package com.google.googlenav;

import app.places.PlaceItem;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.googlenav.common.util.DebugLog;

import java.util.List;

class StarsCacheUpdateThread extends Thread {

  final StarsCacheUpdater owner;
  final int targetVersion;

  StarsCacheUpdateThread(StarsCacheUpdater owner, int targetVersion) {
    this.owner = owner;
    this.targetVersion = targetVersion;
  }

  @Override
  public void run() {
    DebugLog.logMessage("Stars$StarsCacheUpdater.runNextTaskInBackground$1.run");
    try {
      List stars = owner.store.listItems();
      ImmutableList.Builder items = new ImmutableList.Builder();
      ImmutableMap.Builder indexMap = new ImmutableMap.Builder();
      // Positions count only starred items, so with A starred, B not starred and C starred, A maps
      // to 0 and C maps to 1.
      int id = 0;
      for (PlaceItem e : (List<PlaceItem>) stars) {
        if (e.isStarred()) {
          // Details are looked up by name, the same key that is used in the index map.
          items.add(StarsCache.wrapItemWithProto(e, owner.store.getEntry(e.getName())));
          indexMap.put(e.getName(), Integer.valueOf(id++));
        }
      }
      owner.publish(targetVersion, new StarsCacheSnapshot(items.build(), indexMap.build()));
    } catch (Exception e) {
      // Any exception ends the build; the snapshot that stands is published again, so the thread
      // is cleared and the next request starts a build.
      owner.publish(targetVersion, owner.getSnapshot());
    }
    DebugLog.logWarning("Stars$StarsCacheUpdater.runNextTaskInBackground$1.run");
  }
}
