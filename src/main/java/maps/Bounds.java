package maps;

import android.net.Uri;

/**
 * The place a map request is about, named by its link: the request sends the
 * link's URI as its target.
 */
public class Bounds {

  private final Uri uri;

  public Bounds(Uri uri) {
    this.uri = uri;
  }

  public Uri getUri() {
    return uri;
  }
}
