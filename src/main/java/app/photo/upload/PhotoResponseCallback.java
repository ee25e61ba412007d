/*
 * Forwards a place-link response to PhotoTabController with the place and gallery the request was
 * made for.
 */
package app.photo.upload;

import com.google.googlenav.Place;
import com.google.googlenav.ResponseListener;
import com.google.googlenav.common.io.protocol.ProtoBuf;

class PhotoResponseCallback implements ResponseListener {
  final PhotoTabController controller;
  final Place user;
  final PhotoListView photoView;

  PhotoResponseCallback(
      PhotoTabController controller, Place user, PhotoListView photoView) {
    this.controller = controller;
    this.user = user;
    this.photoView = photoView;
  }

  @Override
  public void onResponse(String url, ProtoBuf protoBuf) {
    // The URL is not used; the protobuf may be null, and handlePhotosResponse checks for that.
    controller.handlePhotosResponse(protoBuf, user, photoView);
  }
}
