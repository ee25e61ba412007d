/*
 * Turns each photo key that has a URL into an ImageRequest for a square thumbnail at the large
 * image size, each with its own ThumbnailCallback sharing one answer vector and one counter of
 * requests made.
 */
package app.photos;

import com.google.googlenav.ImageRequest;
import com.google.googlenav.friend.VectorListener;
import com.google.googlenav.ui.TextFormatter;
import settings.AppSettings;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads photo thumbnails from their URLs.
 */
public class ThumbnailPhotoLoader implements PhotoLoader {

  @Override
  public void loadPhotos(Vector photos, final VectorListener protoListener) {
    final AtomicInteger matchCount = new AtomicInteger();

    final Vector answer = new Vector();
    for (int i = 0; i < photos.size(); i++) {
      PhotoKey photoKey = (PhotoKey) photos.get(i);

      // Set for the last photo and for every fifth photo.
      boolean finishedMatches = i == photos.size() - 1
          || (i % 5) == 0;
      final String url = photoKey.getUrl();
      final long id = photoKey.getId().longValue();
      // For 12 keys, indices 0, 5, 10 and 11 pass true as lastRequest.
      loadThumbnail(protoListener, matchCount, answer, photoKey, finishedMatches);
    }
  }


  /**
   * Requests the thumbnail of a photo that has a URL.
   */
  private void loadThumbnail(final VectorListener receiver, final AtomicInteger matchCount,
      final Vector answer, PhotoKey photoKey, boolean lastRequest) {
    // Keys without a URL are skipped and not counted, so matchCount holds only the requests
    // actually queued.
    if (photoKey.getUrl() != null) {
      matchCount.incrementAndGet();
      AppSettings.getInstance().addRequest(new ImageRequest(buildUrl(photoKey.getUrl()), lastRequest,
          new ThumbnailCallback(this, photoKey, answer, matchCount,
              lastRequest, receiver)));
    }
  }

  private String buildUrl(String url) {
    int size = TextFormatter.getInstance().getImageSize(3);
    // The size from getImageSize(3) is both appended as the sz parameter and passed to formatUrl.
    return ImageRequest.formatUrl("http:" + url + "?sz=" + size, size);
  }
}
