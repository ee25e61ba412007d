/*
 * Refreshes gallery images after a bulk load. For each photo view it sets the image from the
 * matching key. It adds a click listener once that key is cached and a query is present.
 */
package app.photo.upload;

import app.cards.ViewUtils;
import image.BitmapSource;
import app.photos.PhotoListener;

import android.widget.ImageView;

import com.google.googlenav.ui.FontKey;

import java.util.List;

class PhotoRefreshCallback implements PhotoListener {
  final PhotoListView owner;
  final List photoViews;
  final List photoItems;
  final String sessionId;

  PhotoRefreshCallback(PhotoListView owner, List photoViews, 
      List photoItems, String sessionId) {
    this.owner = owner;
    this.photoViews = photoViews;
    this.photoItems = photoItems;
    this.sessionId = sessionId;
  }

  @Override
  public void onChanged() {
    // Relies on photoItems being at least as long as photoViews; PhotoListView fills both in step.
    for (int i = 0; i < photoViews.size(); i++) {
      FontKey item = (FontKey) photoItems.get(i);
      ImageView photoView = (ImageView) photoViews.get(i);
      ViewUtils.setImageOrHide(
          photoView, (BitmapSource) owner.photoLoader.create(item));
      // The index passed is the same one given at build time, so it matches the photo's position
      // among the photo views.
      if (owner.photoLoader.getLookup().contains(item) && sessionId != null) {
        owner.setPhotoClickListener(photoView, sessionId, i);
      }
    }
  }
}
