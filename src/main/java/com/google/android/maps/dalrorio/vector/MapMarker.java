package com.google.android.maps.dalrorio.vector;

import java.util.List;

import mapmodel.GeoPoint;

/**
 * Base of the overlays whose items are picked by a tap through the map's {@link TapSelector}:
 * each one adds its items near the tap, and the chosen one is handed to the click listener.
 */
public abstract class MapMarker extends VectorOverlay {

  /** The style this overlay draws with; null for the default. */
  private final StyleOption style;

  /** Set with setLevel; items of higher layers lose close ties. */
  private int layerIndex;

  private OverlayTapListener clickListener;

  public MapMarker(StyleOption style) {
    this.style = style;
  }

  @Override
  protected StyleOption getDefaultStyle() {
    return style != null ? style : super.getDefaultStyle();
  }

  /** Markers always take taps together, through the tap selector. */
  @Override
  public boolean isClusterable() {
    return true;
  }

  @Override
  public void setLevel(int level) {
    layerIndex = level;
  }

  public int getLayerIndex() {
    return layerIndex;
  }

  public int getPriority() {
    return 0;
  }

  public void setClickListener(OverlayTapListener listener) {
    clickListener = listener;
  }

  /** Called by the tap selector when one of this overlay's items is chosen. */
  public void handleSelection(MapAnimation item) {
    if (item instanceof FeatureItem) {
      ((FeatureItem) item).performTap();
    }
    if (clickListener != null) {
      clickListener.onOverlayTap(this, item);
    }
  }

  /**
   * Adds a {@link SelectableItem} for each item of this overlay closer than maxDistance (squared
   * pixels) to the tap at x, y.
   */
  public abstract void addSelectableItems(List items, float x, float y, GeoPoint point,
      MapCamera camera, int maxDistance);
}
