package app.cards;

import android.widget.ImageView;

import app.photos.PhotoListener;

import com.google.googlenav.ui.FontKey;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A callback for an image to be loaded and displayed.
 */
class ImageLoadCallback implements PhotoListener {
  private static final Map<ImageView, WeakReference<ImageLoadCallback>> latestForView =
      Collections.synchronizedMap(
          new WeakHashMap<ImageView, WeakReference<ImageLoadCallback>>());

  final ImageCard owner;
  final ImageView imageView;
  final FontKey imageData;

  ImageLoadCallback(ImageCard owner, ImageView imageView, FontKey imageData) {
    this.owner = owner;
    this.imageView = imageView;
    this.imageData = imageData;
    latestForView.put(imageView, new WeakReference<ImageLoadCallback>(this));
  }

  @Override
  public void onChanged() {
    // Re-reads the cached image for the key captured at load time and puts it into the captured
    // view, unless the view has since been bound to a newer load.
    WeakReference<ImageLoadCallback> latest = latestForView.get(imageView);
    if (latest == null || latest.get() != this) {
      return;
    }
    owner.setImage(imageView, imageData);
  }
}
