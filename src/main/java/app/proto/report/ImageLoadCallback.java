/*
 * Finishes an asynchronous logo load for ReviewDialog: when the image cache reports a change, it
 * reads the image for the stored key and shows it in the dialog's logo view, or hides that view.
 */
package app.proto.report;

import app.cards.ViewUtils;
import app.photos.ImageCache;
import app.photos.PhotoListener;
import image.BitmapSource;

import com.google.googlenav.ui.FontKey;

class ImageLoadCallback implements PhotoListener {

  final ReviewDialog outer;
  final ImageCache lookup;
  final FontKey key;

  ImageLoadCallback(ReviewDialog reviewDialog, ImageCache cache, FontKey fsKey) {
    outer = reviewDialog;
    lookup = cache;
    key = fsKey;
  }

  @Override
  public void onChanged() {
    BitmapSource source = (BitmapSource) lookup.getImage(key);
    ViewUtils.setImageOrHide(outer.logoView, source);
  }
}
