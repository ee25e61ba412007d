package app.cards;

import android.widget.ImageView;

import app.photos.PhotoListener;

import com.google.googlenav.ui.FontKey;

/**
 * A callback for an image to be loaded and displayed.
 */
class ImageLoadCallback implements PhotoListener {
  final ImageCard owner;
  final ImageView imageView;
  final FontKey imageData;

  ImageLoadCallback(ImageCard owner, ImageView imageView, FontKey imageData) {
    this.owner = owner;
    this.imageView = imageView;
    this.imageData = imageData;
  }

  @Override
  public void onChanged() {
    // Re-reads the cached image for the key captured at load time and puts it into the captured
    // view.
    owner.setImage(imageView, imageData);
  }
}
