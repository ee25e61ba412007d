/*
 * Fetches extra photos for a place and refreshes its gallery. requestPhotos queues a place-link
 * request when a query exists and photos are not yet loaded. handlePhotosResponse updates the
 * place from the first entry of the response's repeated field and repopulates the gallery.
 */
package app.photo.upload;

import settings.AppSettings;

import android.widget.TabHost;

import com.google.googlenav.ActionHandler;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceLinkRequest;
import com.google.googlenav.android.ActivityResultCallback;
import com.google.googlenav.common.io.protocol.ProtoBuf;

public class PhotoTabController {

  private ActivityResultCallback tabListener;
  private final ActionHandler config;

  public PhotoTabController(
      TabHost photoViewHost, int defaultPhotoTabId, ActionHandler config) {
    this.config = config;
    // Built with the tab host and the default tab, so an activity result returns to that tab.
    tabListener =
        new PhotoTabListener(this, photoViewHost, defaultPhotoTabId);
  }

  public void requestPhotos(String query, 
      Place line, PhotoListView place) {
    // Skipping places already marked as loaded stops the request from repeating on each
    // populatePhotos call. The repopulate after a response therefore issues no new request,
    // provided updateFromProto marks photos as loaded.
    if (query != null && !line.isPhotoLoaded()) {
      PhotoResponseCallback callback =
          new PhotoResponseCallback(this, line, place);
      PlaceLinkRequest protoRequest = PlaceLinkRequest.forPlaceCid(callback, query);
      AppSettings.getInstance().addRequest(protoRequest);
    }
  }

  // Called by PhotoResponseCallback when the photo request returns.
  void handlePhotosResponse(
      ProtoBuf response, Place line, PhotoListView place) {
    // Empty or null responses change nothing; only the first entry of the field is applied.
    if (response != null && response.getCount(158) != 0) {
      line.updateFromProto(response.getProtoBuf(158, 0), true);
      place.populatePhotos();
    }
  }
}
