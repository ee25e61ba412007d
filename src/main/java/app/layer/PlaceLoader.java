package app.layer;

import app.photos.PhotoListener;
import com.google.googlenav.PhotoInfo;
import com.google.googlenav.Place;
import com.google.googlenav.ui.UiHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the photos of the places that a layer's list shows into the shared media cache, where the
 * list items find them.
 */
public class PlaceLoader {
  private final UiHost host;

  PlaceLoader(UiHost host) {
    this.host = host;
  }

  /**
   * Loads the photos of the places of the named layer; places without a photo are skipped. The
   * listener is told once every load has ended.
   */
  public void loadPlaces(List places, String layerId, PhotoListener listener) {
    List keys = new ArrayList();
    for (int i = 0; i < places.size(); i++) {
      PhotoInfo photo = ((Place) places.get(i)).getPhotoInfo();
      if (photo != null) {
        keys.add(photo.getKey());
      }
    }
    host.getDataManager().getMediaCache().loadAll(keys, listener);
  }
}
