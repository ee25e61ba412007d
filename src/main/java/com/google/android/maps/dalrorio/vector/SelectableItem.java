package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;

/**
 * An item for the TapSelector.
 */
public class SelectableItem  {
  private final MapAnimation distanceCalculator;

  private final MapMarker renderable;
  private boolean selected;

  private int distance;
  
  public SelectableItem(MapAnimation m, MapMarker r, int distance) {
    distanceCalculator = m;
    renderable = r;
    this.distance = distance;    
  }
  
  /**
   * Updates the distance to the given tap location. The distance is
   * increased according to the marker's layer index.
   */
  public void updateDistance(float x, float y, GeoPoint anchor1, 
      MapCamera camera) {
    distance = 
        distanceCalculator.applyZoom(x, y, anchor1, camera);
    // Integer.MAX_VALUE means no distance. It is left as is, since adding the layer penalty would
    // overflow.
    if (distance < Integer.MAX_VALUE) {
      if (renderable.getLayerIndex() > 0) {
        // The penalty per layer is (5*density)^2. At density 2 that is 100, so layer 3 adds 300
        // and lower layers win close ties.
        float apparentZ = 5 * camera.getDensity();
        distance += (int) (apparentZ * apparentZ) * renderable.getLayerIndex();
      }
    }    
  }
  
  /**
   * Returns the distance for this item or Integer.MAX_VALUE if the item
   * does not have a distance.
   */
  public int getDistance() {
    return distance;
  }  

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  public void onSelected() {
    renderable.handleSelection(distanceCalculator);
  }

}
