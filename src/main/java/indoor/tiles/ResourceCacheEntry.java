package indoor.tiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Container class for cache entries. This class also provides methods to
 * instantiate objects stored in the cache.
 */
public class ResourceCacheEntry {
  private int status = NEW;
  static final int NEW = 0;
  static final int SUCCESS = 2;
  static final int NO_CONTENT = 1;
  static final int BINARY = 3;
  private long serverTime;
  private byte[] data;
  private WeakReference bitmapRef;
  private long expiryTime = -1L;

  /**
   * Whether responses for this entry are written to the persistent store of the
   * {@link TileCacheManager}.
   */
  private boolean fresh;

  /**
   * Listeners waiting for the {@link #data} of this entry.
   */
  private final ArrayList listeners = new ArrayList();

  /**
   * Released once this entry has been loaded.
   */
  private final CountDownLatch loadedLatch = new CountDownLatch(1);

  /**
   * Creates an empty CacheEntry.
   */
  public ResourceCacheEntry() {
    // Nop
  }

  /**
   * Sets the freshness state of this entry.
   *
   * @param fresh a value of <code>true</code> if responses for this entry may be
   *        persisted
   */
  public void setFresh(boolean fresh) {
    this.fresh = fresh;
  }

  /**
   * Returns the freshness of this entry.
   *
   * @return <code>true</code> if responses for this entry may be persisted
   */
  public boolean isFresh() {
    return fresh;
  }

  /**
   * Returns <code>true</code> if this entry has associated data.
   */
  public boolean hasData() {
    return status != NEW && status != NO_CONTENT;
  }

  /**
   * Returns the status of this entry.
   */
  public int getStatus() {
    return status;
  }

  /**
   * Returns a {@link Bitmap} for this entry, decoding it if needed.
   * This method is thread-safe.
   *
   * @return <code>null</code> if no underlying image has been loaded or the
   *         data associated with this object does not represent an image
   */
  public Bitmap getBitmap() {
    Bitmap bitmap = null;
    if (bitmapRef != null) {
      bitmap = (Bitmap) bitmapRef.get();
    }
    if (bitmap == null && status == SUCCESS && data != null) {
      // Lazily instantiate bitmap; protect multiple threads.
      synchronized (this) {
        if (bitmapRef != null) {
          bitmap = (Bitmap) bitmapRef.get();
        }
        if (bitmap == null && data != null) {
          bitmap = decodeBitmap();
          bitmapRef = new WeakReference(bitmap);
        }
      }
    }
    return bitmap;
  }

  /**
   * Returns the binary data for this entry.
   */
  public byte[] getBinaryData() {
    final byte[] result;
    if (status == BINARY) {
      result = data;
    } else {
      result = null;
    }
    return result;
  }

  /**
   * Returns a {@link Drawable} for this entry.
   */
  public Drawable asDrawable() {
    Bitmap bitmap = getBitmap();
    return (bitmap == null) ? null : new CacheEntryDrawable(this, bitmap);
  }

  /**
   * Returns the server time for the remote version of this object.
   */
  long getServerTime() {
    return serverTime;
  }

  /**
   * Sets the time this entry was last requested.
   */
  void setExpiryTime(long time) {
    this.expiryTime = time;
  }

  /**
   * Returns the time this entry was last requested.
   */
  long getExpiryTime() {
    return expiryTime;
  }

  /**
   * Registers a listener to be notified once the data of this entry is loaded.
   */
  void addListener(CacheEntryListener listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

  /**
   * Parses cache response and if data is available sets the status of this entry.
   *
   * @return <code>true</code> if the response carried data
   */
  boolean parseResponse(ProtoBuf resp) {
    boolean hasData = false;
    int tileStatus = resp.getInt(3);
    String contentType = resp.getString(7);
    if (tileStatus == HttpURLConnection.HTTP_OK && contentType != null) {
      serverTime = resp.getLong(4);
      contentType = contentType.toLowerCase();
      if (contentType.startsWith("image/")) {
        data = resp.getBytes(6);
        status = SUCCESS;
      } else if (contentType.equals("application/binary")) {
        data = resp.getBytes(6);
        status = BINARY;
      } else {
        status = NO_CONTENT;
      }
      hasData = status != NO_CONTENT;
    } else {
      if (tileStatus != HttpURLConnection.HTTP_NOT_MODIFIED) {
        status = NO_CONTENT;
      }
    }
    return hasData;
  }

  private Bitmap decodeBitmap() {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPurgeable = true;
    options.inInputShareable = true;
    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
    if (bitmap == null) {
      status = NO_CONTENT;
      data = null;
    }
    return bitmap;
  }

  /**
   * Callback method to be triggered once this entry has been loaded.
   */
  void notifyLoaded() {
    synchronized (listeners) {
      for (int i = 0; i < listeners.size(); i++) {
        ((CacheEntryListener) listeners.get(i)).onEntryLoaded(this);
      }
      listeners.clear();
    }
    this.loadedLatch.countDown();
  }
}
