package com.google.googlenav.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.googlenav.ImageCallback;
import com.google.googlenav.ImageRequest;

import image.BitmapSource;
import settings.AppSettings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Images hosted on the server, by their path: each is fetched once, on request, and kept.
 */
public class BaseFeature {

  private static final Map<String, BitmapSource> images = new HashMap<String, BitmapSource>();

  /** Paths whose fetch is under way. */
  private static final Set<String> loading = new HashSet<String>();

  private BaseFeature() {
  }

  /**
   * The image of the path, a {@link BitmapSource}, or null until it is loaded.
   */
  public static synchronized Object getImage(String path) {
    return images.get(path);
  }

  /**
   * Fetches the image of the path unless it is loaded or on its way. A fetch that fails leaves
   * the image missing, so a later call asks again.
   */
  public static synchronized void loadImage(String path) {
    if (images.containsKey(path) || !loading.add(path)) {
      return;
    }
    AppSettings.getInstance().addRequest(new ImageRequest(path, false, new ImageCallback() {
      @Override
      public void onImageLoaded(String url, byte[] imgData) {
        Bitmap bitmap = imgData == null ? null
            : BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
        synchronized (BaseFeature.class) {
          loading.remove(url);
          if (bitmap != null) {
            images.put(url, new BitmapSource(bitmap));
          }
        }
      }
    }));
  }
}
