/*
 * Opens map search for one gallery photo, given the query string and that photo's index among the
 * photo views.
 */
package app.photo.upload;

import android.view.View;

class PhotoClickListener implements android.view.View.OnClickListener {
  final PhotoListView owner;
  final String photoId;
  final int photoIndex;

  PhotoClickListener(PhotoListView owner, String photoId, int photoIndex) {
    this.owner = owner;
    this.photoId = photoId;
    this.photoIndex = photoIndex;
  }

  @Override
  public void onClick(View v) {
    owner.listener.showMapSearch(photoId, photoIndex);
  }
}
