/*
 * Callback for loading a place's saved list items. On a successful, non-null response it replaces
 * the place's pending items with one ListItem per proto that has field 1, starts loading the image
 * for each collected key through the host's lookup, and refreshes the review view. Otherwise it
 * shows an error and marks the pending items as not synced.
 */
package com.google.googlenav.ui.wizard;

import com.google.common.collect.Lists;
import com.google.googlenav.ActivityListListener;
import com.google.googlenav.ListItem;
import com.google.googlenav.NavigationHost;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.FallbackFontSelector;

import java.util.Iterator;
import java.util.List;

import app.proto.report.ReviewDialog;

/**
 * Callback that loads the saved list items of a place.
 *
 */

 class ListLoadListener implements ActivityListListener {
  private final Place user;
  private final FallbackFontSelector uiHost;
  private final ReviewDialog callback;
  private final NavigationHost dialog;

  public ListLoadListener(Place user, FallbackFontSelector uiHost, ReviewDialog callback,
      NavigationHost dialog) {
    this.user = user;
    this.uiHost = uiHost;
    this.callback = callback;
    assert callback != null;
    this.dialog = dialog;
  }

  @Override
  public void onResult(boolean success, List response) {
    List keys = Lists.newArrayList();
    if (success && response != null) {
      user.getPendingItems().clear();
      Iterator iterator = response.iterator();
      while (iterator.hasNext()) {
        ProtoBuf buffer = (ProtoBuf) iterator.next();
        // Protos without field 1 are skipped and add neither an item nor an image key.
        if (buffer.has(1)) {
          ListItem item = new ListItem(buffer);
          keys.add(item.getImageKey());
          user.getPendingItems().add(item);
        }
      }
      // The image load starts only when at least one key was collected; ContinueListener refreshes
      // the view again when the lookup reports a change.
      if (keys.size() > 0) {
        uiHost.getLookup().loadAll(keys, new ContinueListener(callback));
      }
      callback.refreshView();
    } else {
      dialog.showMessage(StringResources.getString(1049));
      user.getPendingItems().setSynced(false);
    }
  }
}
