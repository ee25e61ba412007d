package map.overlay;

import android.graphics.Bitmap;

import app.cache.BuildingManager;
import image.BitmapSource;
import app.layer.Layer;

import com.google.android.maps.dalrorio.vector.FeatureItem;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Feature;
import com.google.googlenav.ItemLabel;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import geometry.Bounds;
import mapmodel.GeoPoint;

/**
 * Item to display a map feature
 */
public class MarkerItem
    extends FeatureItem {

  /**
   * One entry per bounds the feature belongs to; getBounds picks among them.
   */
  private final List<Bounds> stops;
  private final int index, zoom, offset;
  private final Object payload;

  public MarkerItem(Layer layer, Feature feature, Bitmap icon,
      Bitmap shadowIcon, int x, int y, int rank, int mapZoom, boolean selected) {
    super(GeoPoint.fromFix(feature.getLocation()), icon, shadowIcon, x, y, feature.getKey(), null,
        selected);

    stops = feature.getBoundsList();
    index = rank;
    zoom = mapZoom;
    // Fixed at construction from the zoom given then; later zoom changes do not alter it.
    offset = getOffsetForZoom(zoom);
    payload = feature.getData();
  }

  /**
   * Get the payload object of the feature
   *
   * @return the object
   */
  @Override
  public Object getPayload() {
    return payload;
  }

  /**
   * Moves the marker to the point, in place, so the map draws it there.
   */
  public void setRoutePoint(GeoPoint point) {
    getPosition().set(point);
  }

  @Override
  public Bounds getBounds() {
    // With indoor disabled no bounds are reported, whatever the feature holds.
    if (!AppConfig.getInstance().isIndoorEnabled()) {
      return null;
    }
    switch (stops.size()) {
      case 0: return null;
      // A single bounds is returned without consulting the views of BuildingManager.
      case 1: return stops.get(0);
    }
    // Prefer the first bounds currently in view, else the first one
    Set<Bounds> views = BuildingManager.getInstance().getViewKeys();
    Iterator<Bounds> itr = stops.iterator();
    while (itr.hasNext()) {
      Bounds id = itr.next();
      if (views.contains(id)) {
        return id;
      }
    }
    // The list has at least two entries here, so the first always exists.
    return stops.get(0);
  }

  @Override
  public int getDrawOffset() {
    return -offset;
  }

  /**
   * Get the rank given to this item
   *
   * @return the rank
   */
  @Override
  public int getRank() {
    return index;
  }

  /**
   * Compare this item with a given label
   *
   * @param wrapper the label
   * @return true if this item differs from the label
   */
  public boolean differsFrom(ItemLabel wrapper) {
    // A null label differs only when this item has a source key; two keyless sides count as equal.
    if (wrapper == null) {
      return sourceKey != null;
    }
    if (sourceKey == null) {
      return true;
    }
    // The label source must be a BitmapSource, or the cast throws.
    BitmapSource info = (BitmapSource) wrapper.getImage();
    return !sourceKey.equals(info.getBitmap()) || anchorX != wrapper.getAnchorX()
        || anchorY != wrapper.getAnchorY();
  }
}
