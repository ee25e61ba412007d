/*
 * Downloads an image from a URL and decodes it into a bitmap drawable, closing the stream even
 * when decoding throws.
 */
package com.google.googlenav.friend.history;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class StaticMapFetcher {
  public BitmapDrawable fetchStaticMap(String url) throws IOException {
    // A malformed URL throws here, before any stream is opened.
    URL mapUrl = new URL(url);
    InputStream in = mapUrl.openStream();
    try {
      return (BitmapDrawable) Drawable.createFromStream(in, null);
    } finally {
      in.close();
    }
  }
}
