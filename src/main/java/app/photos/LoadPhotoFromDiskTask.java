package app.photos;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.PhotoMessageTypes;
import log.Logger;
import task.RequestCallback;
import task.TaskRunner;

import java.util.Vector;

/**
 * Runs on the worker: reads each key's entry, reports it as loaded or missing, then calls
 * onBatchDone once with the loaded photos.
 */
class LoadPhotoFromDiskTask extends TaskRunner {

  /** A list of photos to load from disk */
  private final Vector photos;

  private final PhotoCache cache;

  /** The listener to pass the photos to */
  private final PhotoLoadListener listener;

  public LoadPhotoFromDiskTask(RequestCallback worker, Vector photos,
          PhotoCache cache, PhotoLoadListener listener) {
    super(worker);
    this.photos = photos;
    this.cache = cache;
    this.listener = listener;
  }

  @Override
  public void execute() {
    final Vector lastBatch = new Vector();
    final int count = photos.size();
    for (int i = 0; i < count; i++) {
      final PhotoKey id = (PhotoKey) photos.elementAt(i);
      final CachedPhoto photo = loadFromDisk(id);
      if (photo != null) {
        // All the photos loaded by this task form one batch.
        lastBatch.addElement(photo);
        listener.onPhotoLoaded(photo);
      } else {
        listener.onPhotoMissing(id);
      }
    }
    listener.onBatchDone(lastBatch);
  }

  /**
   * Returns the stored photo for the given key.
   *
   * @return the photo, or null if not present.
   */
  public CachedPhoto loadFromDisk(PhotoKey id) {
    CachedPhoto photo = null;
    final PreferenceStore prefs = Config.getInstance().getPreferenceStore();
    final byte[] data = prefs.readPreference("PHOTO_" + id.getId());
    // A missing or empty entry returns null, which is reported as missing.
    if (data != null && data.length != 0) {
      try {
        ProtoBuf proto = new ProtoBuf(PhotoMessageTypes.PHOTO);
        proto.parse(data);
        // Large comes first, then small and tiny unless the display is medium, the same layout
        // CachedPhoto.toProto writes.
        photo = CachedPhoto.parse(id, 0, proto, 2, 3);
        // Throws when the large image did not decode, so such a photo is treated as a failure.
        photo.getLargeImage().getWidth(); // The width is not used.
      } catch (Exception e) {
        Logger.logException("PHOTO_LOAD-PhotoLoadFromDiskTask failed to load photo", e);
        // Any failure clears the whole saved cache, and this photo is reported missing.
        cache.clearCache();
        photo = null;
      }
    }
    return photo;
  }
}
