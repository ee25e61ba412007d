package app.photos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.googlenav.ImageCallback;
import com.google.googlenav.friend.VectorListener;

import image.BitmapSource;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives one thumbnail asked for by a ThumbnailPhotoLoader and adds it to the answer as a
 * cached photo. A flagged request, or the last one outstanding, hands the photos collected so
 * far to the receiver; an image that cannot be decoded is left out.
 */
class ThumbnailCallback implements ImageCallback {
  final ThumbnailPhotoLoader loader;
  private final PhotoKey photoKey;
  private final Vector answer;
  private final AtomicInteger matchCount;
  private final boolean lastRequest;
  private final VectorListener receiver;

  ThumbnailCallback(ThumbnailPhotoLoader loader, PhotoKey photoKey, Vector answer,
      AtomicInteger matchCount, boolean lastRequest, VectorListener receiver) {
    this.loader = loader;
    this.photoKey = photoKey;
    this.answer = answer;
    this.matchCount = matchCount;
    this.lastRequest = lastRequest;
    this.receiver = receiver;
  }

  @Override
  public void onImageLoaded(String url, byte[] imgData) {
    Bitmap bitmap = imgData == null ? null
        : BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
    Vector batch = null;
    synchronized (answer) {
      if (bitmap != null) {
        answer.add(CachedPhoto.create(new BitmapSource(bitmap), photoKey.getUrl(),
            photoKey.getId()));
      }
      // The key of the last photo may have had no url, so no flagged request stands for it.
      if ((matchCount.decrementAndGet() == 0 || lastRequest) && !answer.isEmpty()) {
        batch = new Vector(answer);
        answer.clear();
      }
    }
    if (batch != null) {
      receiver.onItems(batch);
    }
  }
}
