/*
 * Places a label at a map point, with screen-space tests for visibility and distance.
 * getTargetState returns half the metrics height, plus the offset height when the anchor is above
 * centre, truncated to an int: a height of 25 with an offset of 6 gives 18. applyZoom reads its
 * first two arguments as a screen x and y and returns the squared distance, truncated to an int,
 * to the placement point's screen position. For example, a point at (100,50) with arguments
 * (103,54) gives 25.
 */
package com.google.android.maps.dalrorio.vector;

public class MarkerLabel extends BaseLabel implements LayerProvider, MapAnimation {
  private final model.Label element;
  private boolean active;

  MarkerLabel(model.Label description, LabelSource source, String text, 
      mapdata.Anchor anchor, mapdata.Anchor offset, float minScale, float maxScale,
      boolean showText, boolean showUnits, LabelBlock textBlock, LabelBlock unitsBlock,
      LabelOption[] options, boolean owned) {
    super(description, source, text, anchor, offset,
        minScale, maxScale, showText, showUnits, textBlock, unitsBlock,
        options, owned);
    element = description;
  }
  
  @Override
  public model.Label getRenderState() { return element; }
  
  @Override
  public int getTargetState() {
    float halfHeight = metrics.getHeight() / 2.0f;
    if (offset != null && anchor.position == AnchorPosition.ABOVE_CENTER) {
      halfHeight += offset.getHeight();
    }
    return (int) (halfHeight);
  }

  @Override
  public int getState() {
    return 0;
  }

  @Override
  public int applyZoom(float zoom, float angle, mapmodel.GeoPoint anchor, MapCamera view) {
    int[] origin = view.toScreen(placement.point());
    float dx = zoom - origin[0];
    float dy = angle - origin[1];
    return (int) (dx * dx + dy * dy);
  }

  /**
   * Visible when the placement point's screen rectangle, offset by minX/maxX and minY/maxY,
   * overlaps the view at all.
   */
  @Override
  public boolean isReady(MapCamera view) {
    int[] results = view.toScreen(placement.point());
    float x = results[0];
    float y = results[1];
    
    return ((x + minX < view.getWidth()) &&
            (x + maxX >= 0) &&
            (y + minY < view.getHeight()) &&
            (y + maxY >= 0));
  }
  
  public String getTypeKey() {
    return "s";
  }

  @Override
  public void reset() {
    active = false;
  }

  @Override
  public void cancel() {
    active = true;
  }

  @Override
  public boolean isAnimating() {
    return true;
  }

  @Override
  public String getName() {
    return element.getSnippet();
  }

  @Override
  public String getDescription() {
    return null;
  }

  @Override
  public mapmodel.GeoPoint getPosition() {
    return placement.point();
  }
  
  @Override
  public geometry.Bounds getBounds() {
    return null;
  }

}
