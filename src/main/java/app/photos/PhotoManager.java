package app.photos;

import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.util.MemoryUsage;
import com.google.googlenav.common.util.MemoryUsageProvider;
import task.RequestCallback;

import java.util.List;

/**
 * This class manages photo caches for a single application.
 */
public class PhotoManager implements MemoryUsageProvider {

  private PhotoCache photoCache;
  private ImageCache mediaCache;

  private final UiThreadHandler taskRunner;
  private final RequestCallback worker;

  public PhotoManager(UiThreadHandler taskRunner, RequestCallback worker) {
    this.taskRunner = taskRunner;
    this.worker = worker;
  }

  /**
   * @return The friend photo cache, created on first use if friend photos are enabled; else null.
   */
  public PhotoCache getPhotoCache() {
    // Created once and kept. While both friends and social are disabled and nothing was created
    // yet, this returns null.
    if ((AppConfig.getInstance().isFriendsEnabled() || AppConfig.getInstance().isSocialEnabled())
        && photoCache == null) {
      PhotoLoader loader;
      // The loader is chosen when the cache is created and never changes.
      if (AppConfig.loadsPhotosFromWeb()) {
        loader = new ThumbnailPhotoLoader();
      } else {
        loader = new NetworkPhotoLoader();
      }
      photoCache = new PhotoCache(taskRunner, worker, loader);
    }
    return photoCache;
  }

  /**
   * @return The {@link ImageCache} for media photos, created on first use.
   */
  public ImageCache getMediaCache() {
    if (mediaCache == null) {
      mediaCache = new ImageCache(100, taskRunner);
    }

    return mediaCache;
  }

  @Override
  public MemoryUsage getMemoryUsage() {
    List list = Lists.newArrayList();
    // Caches not yet created are left out.
    if (photoCache != null) {
      list.add(new MemoryUsage("friend photos", photoCache.getSize()));
    }
    if (mediaCache != null) {
      list.add(new MemoryUsage("media photos", mediaCache.getSize()));
    }

    // Reports zero itself; the totals are in the child entries.
    return new MemoryUsage("PhotoManager", 0, list);
  }
}
