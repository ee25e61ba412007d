/*
 * Runs on the worker to read the saved photo index from the preference store into
 * PhotoCache.indexedPhotos, then marks the cache loaded and replays requests queued meanwhile. A
 * parse or other failure logs and wipes all saved photo data.
 */
package app.photos;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.PhotoMessageTypes;
import log.Logger;
import task.RequestCallback;
import task.TaskRunner;

import java.util.Vector;

class LoadIndexTask extends TaskRunner {

  final PhotoCache cache;

  LoadIndexTask(PhotoCache cache, RequestCallback worker) {
    super(worker);
    this.cache = cache;
  }

  @Override
  public void execute() {
    try {
      final PreferenceStore prefs = Config.getInstance().getPreferenceStore();

      final byte[] data =
          prefs.readPreference(
              "PROTO_CLIENT_SAVED_PHOTO_CACHE");

      // Nothing has been saved yet; the finally block still sets loaded, so later requests go
      // straight to fetching.
      if (data == null || data.length == 0) {
        return;
      }

      final ProtoBuf proto = new ProtoBuf(PhotoMessageTypes.PHOTO_INDEX);
      proto.parse(data);

      final int count = proto.getCount(1);
      synchronized (cache.indexedPhotos) {
        for (int i = 0; i < count; i++) {
          ProtoBuf photoProto = proto.getProtoBuf(1, i);
          PhotoKey id = PhotoKey.fromProto(photoProto);
          cache.indexedPhotos.put(id.getId(), id);
        }
      }

      // Requests made before the index was loaded are issued now.
      cache.loaded = true;
      synchronized (cache.pendingRequests) {
        if (cache.pendingRequests.size() > 0) {
          // Swapping in a fresh vector before replaying lets requestPhotos, which now sees loaded
          // as true, fetch rather than re-queue; the replay passes no listener, so only registered
          // listeners hear of results.
          final Vector pendingRequestClearInitiator = cache.pendingRequests;
          cache.pendingRequests = new Vector();
          cache.requestPhotos(pendingRequestClearInitiator, null);
        }
      }

    } catch (Exception e) {
      Logger.logException("SOURCE_PROFILE_PHOTO_MANAGER_IMP-" + PhotoCache.class.getName() +
          " failed to load IDs", e);
      cache.clearCache();
      return;
    } finally {
      cache.loaded = true;
    }
  }
}
