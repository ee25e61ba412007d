/*
 * Persists a snapshot of index keys, taken by PhotoCache.saveIndex, as one PHOTO_INDEX message
 * whose repeated field 1 holds each PhotoKey; LoadIndexTask parses the same record back.
 */
package app.photos;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.PhotoMessageTypes;
import log.Logger;
import task.RequestCallback;
import task.TaskRunner;

import java.io.IOException;
import java.util.Vector;

class SaveIndexTask extends TaskRunner {

  final PhotoCache cache;
  final Vector photos;

  SaveIndexTask(PhotoCache cache, RequestCallback worker, Vector photos) {
    super(worker);
    this.cache = cache;
    this.photos = photos;
  }

  @Override
  public void execute() {
    final PreferenceStore prefs = Config.getInstance().getPreferenceStore();
    try {
      final ProtoBuf proto = new ProtoBuf(PhotoMessageTypes.PHOTO_INDEX);
      final int count = photos.size();
      for (int i = 0; i < count; i++) {
        proto.addProtoBuf(1, ((PhotoKey) photos.elementAt(i)).toProto());
      }
      int result = prefs.writePreference(
          proto.toByteArray(), "PROTO_CLIENT_SAVED_PHOTO_CACHE");
      // Only a negative result counts as failure here; zero is accepted.
      if (result < 0) {
        throw new IOException("Persistent store write failed " + result);
      }
    } catch (IOException e) {
      Logger.logException("SOURCE_PROFILE_PHOTO_MANAGER_IMP-" + PhotoCache.class.getName() +
          " can't save photo index", e);
      // On failure the stored photos, the stored index and the in-memory index are all emptied
      // together.
      cache.clearCache();
    }
  }
}
