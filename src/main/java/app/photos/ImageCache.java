package app.photos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.googlenav.ImageCallback;
import com.google.googlenav.ImageRequest;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.ui.FontKey;
import graphics.Glyph;
import image.BitmapSource;
import settings.AppSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache of images loaded from their urls, keyed by url and size. Holds at most maxSize images and
 * drops the least recently used one past that. A key whose load failed stays in the cache without
 * an image, so it is not loaded again.
 */
public class ImageCache {

  private final int maxSize;
  private final UiThreadHandler taskRunner;

  /**
   * Loaded images in access order; the value is null for a key that could not be loaded.
   */
  private final LinkedHashMap images = new LinkedHashMap(16, 0.75f, true);

  /**
   * Keys being loaded, each with the list of listeners waiting for it.
   */
  private final Map pending = new HashMap();

  /**
   * @param maxSize how many images the cache holds at most.
   * @param taskRunner runs listeners on the UI thread; when null they run on the loading thread.
   */
  public ImageCache(int maxSize, UiThreadHandler taskRunner) {
    this.maxSize = maxSize;
    this.taskRunner = taskRunner;
  }

  /**
   * The most images that one batch may ask for, which is as many as the cache holds.
   */
  public int getMaxBatchSize() {
    return maxSize;
  }

  /**
   * Whether the key was loaded, or failed to load.
   */
  public synchronized boolean contains(FontKey key) {
    return images.containsKey(key);
  }

  /**
   * The image loaded for the key, or null when it is not loaded or could not be.
   */
  public synchronized Glyph getImage(FontKey key) {
    return (Glyph) images.get(key);
  }

  /**
   * Loads the image of the key unless it is cached; the listener, if any, is told once the load
   * has ended.
   */
  public void load(FontKey key, PhotoListener listener) {
    List keys = new ArrayList(1);
    keys.add(key);
    loadAll(keys, listener);
  }

  /**
   * Loads the images of every group's keys, each group a list of keys, as one batch; the listener
   * is told as loadAll tells it.
   */
  public void request(Collection groups, PhotoListener listener) {
    List keys = new ArrayList();
    for (Iterator it = groups.iterator(); it.hasNext();) {
      keys.addAll((List) it.next());
    }
    loadAll(keys, listener);
  }

  /**
   * Loads the images of the keys that are not cached; the listener, if any, is told once, after
   * every load has ended, or at once when nothing is left to load.
   */
  public void loadAll(List keys, PhotoListener listener) {
    List toLoad = new ArrayList();
    BatchCounter batch = new BatchCounter(listener);
    synchronized (this) {
      for (int i = 0; i < keys.size(); i++) {
        FontKey key = (FontKey) keys.get(i);
        if (images.containsKey(key)) {
          continue;
        }
        List waiting = (List) pending.get(key);
        if (waiting == null) {
          waiting = new ArrayList();
          pending.put(key, waiting);
          toLoad.add(key);
        }
        batch.count++;
        waiting.add(batch);
      }
    }
    if (batch.count == 0) {
      notify(listener);
      return;
    }
    // Only the last request is sent at once, so the batch goes out together.
    for (int i = 0; i < toLoad.size(); i++) {
      final FontKey key = (FontKey) toLoad.get(i);
      AppSettings.getInstance().addRequest(new ImageRequest(
          ImageRequest.formatUrl(key.getName(), key.getSize()), i == toLoad.size() - 1,
          new ImageCallback() {
            @Override
            public void onImageLoaded(String url, byte[] imgData) {
              onLoaded(key, imgData);
            }
          }));
    }
  }

  /**
   * Stores the decoded image, or the failure, and tells each batch that waited for the key.
   */
  void onLoaded(FontKey key, byte[] imgData) {
    Bitmap bitmap = imgData == null ? null
        : BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
    List waiting;
    synchronized (this) {
      images.put(key, bitmap == null ? null : new BitmapSource(bitmap));
      Iterator it = images.keySet().iterator();
      while (images.size() > maxSize) {
        it.next();
        it.remove();
      }
      waiting = (List) pending.remove(key);
    }
    if (waiting != null) {
      for (int i = 0; i < waiting.size(); i++) {
        BatchCounter batch = (BatchCounter) waiting.get(i);
        if (batch.done()) {
          notify(batch.listener);
        }
      }
    }
  }

  private void notify(final PhotoListener listener) {
    if (listener == null) {
      return;
    }
    Runnable task = new Runnable() {
      @Override
      public void run() {
        listener.onChanged();
      }
    };
    if (taskRunner != null) {
      taskRunner.postRunnable(task, true);
    } else {
      task.run();
    }
  }

  /**
   * Bytes of memory that the cached images hold.
   */
  public synchronized int getSize() {
    int size = 0;
    for (Iterator it = images.values().iterator(); it.hasNext(); ) {
      Glyph image = (Glyph) it.next();
      size += image == null ? 0 : image.getMemorySize();
    }
    return size;
  }

  /**
   * Counts the loads of one loadAll call that have not ended yet.
   */
  private static class BatchCounter {
    final PhotoListener listener;
    int count;

    BatchCounter(PhotoListener listener) {
      this.listener = listener;
    }

    synchronized boolean done() {
      return --count == 0;
    }
  }
}
