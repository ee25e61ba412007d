package com.google.android.maps.dalrorio.vector;

import android.graphics.Bitmap;

import geometry.Bounds;
import mapmodel.GeoPoint;

/**
 * A point item of a {@link FeatureOverlay}: a bitmap drawn at a map point, anchored at
 * (anchorX, anchorY) pixels of the bitmap, which can be tapped and selected.
 */
public class FeatureItem implements MapAnimation, Comparable {

  private final GeoPoint point;

  /** The bitmap drawn for the item; null for an item that only marks a point. */
  protected final Bitmap sourceKey;

  /** The bitmap drawn while the item is selected; null to draw sourceKey. */
  private final Bitmap selectedBitmap;

  protected final int anchorX;
  protected final int anchorY;

  private final String key;
  private final String description;

  private boolean selected;
  private boolean selectable = true;
  private boolean labeled;
  private boolean clickable;
  private RouteCallback onTap;

  public FeatureItem(GeoPoint point, Bitmap bitmap, Bitmap selectedBitmap,
      int anchorX, int anchorY, String key, String description, boolean selected) {
    this.point = point;
    this.sourceKey = bitmap;
    this.selectedBitmap = selectedBitmap;
    this.anchorX = anchorX;
    this.anchorY = anchorY;
    this.key = key;
    this.description = description;
    this.selected = selected;
  }

  /** The bitmap to draw in the item's current state. */
  public Bitmap getBitmap() {
    return selected && selectedBitmap != null ? selectedBitmap : sourceKey;
  }

  /** The key under which the overlay finds this item. */
  public String getKey() {
    return key;
  }

  /** A non-selectable item is passed over by taps. */
  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  public void setLabeled(boolean labeled) {
    this.labeled = labeled;
  }

  /** A clickable item runs its tap callback, if it has one, when a tap picks it. */
  public void setClickable(boolean clickable) {
    this.clickable = clickable;
  }

  public void setOnTap(RouteCallback onTap) {
    this.onTap = onTap;
  }

  /** Runs the tap callback of a clickable item with the item's point. */
  void performTap() {
    if (clickable && onTap != null) {
      onTap.onDirections(point);
    }
  }

  /** The object this item stands for; null for a plain item. */
  public Object getPayload() {
    return null;
  }

  /** Vertical pixels the bitmap is drawn below its anchor. */
  public int getDrawOffset() {
    return 0;
  }

  /** Items of lower rank are drawn first. */
  public int getRank() {
    return 0;
  }

  /** The draw offset for the given layer offset, which is in pixels already. */
  protected int getOffsetForZoom(int zoom) {
    return zoom;
  }

  @Override
  public int compareTo(Object another) {
    return compareToItem((FeatureItem) another);
  }

  /** Orders by rank, then north to south so that nearer items overlap farther ones. */
  public int compareToItem(FeatureItem another) {
    if (getRank() != another.getRank()) {
      return getRank() < another.getRank() ? -1 : 1;
    }
    return another.point.getY() < point.getY() ? -1 : (another.point.getY() == point.getY() ? 0 : 1);
  }

  /** Squared pixel distance from the tap at (x, y) to the item's screen point. */
  @Override
  public int applyZoom(float x, float y, GeoPoint focusPoint, MapCamera camera) {
    if (!selectable) {
      return Integer.MAX_VALUE;
    }
    int[] screen = camera.toScreen(point);
    float dx = x - screen[0];
    float dy = y - (screen[1] + getDrawOffset());
    return (int) (dx * dx + dy * dy);
  }

  /** True when the item's bitmap overlaps the view. */
  @Override
  public boolean isReady(MapCamera camera) {
    int[] screen = camera.toScreen(point);
    int width = getBitmap() != null ? getBitmap().getWidth() : 0;
    int height = getBitmap() != null ? getBitmap().getHeight() : 0;
    int left = screen[0] - anchorX;
    int top = screen[1] + getDrawOffset() - anchorY;
    return left < camera.getWidth() && left + width >= 0
        && top < camera.getHeight() && top + height >= 0;
  }

  @Override
  public void reset() {
    selected = false;
  }

  @Override
  public void cancel() {
    selected = true;
  }

  @Override
  public boolean isAnimating() {
    return selected;
  }

  @Override
  public GeoPoint getPosition() {
    return point;
  }

  @Override
  public Bounds getBounds() {
    return null;
  }

  @Override
  public int getState() {
    return 0;
  }

  @Override
  public String getName() {
    return key;
  }

  @Override
  public String getDescription() {
    return description;
  }

  /** Pixels from the point up to the top of the bitmap, where a bubble is placed. */
  @Override
  public int getTargetState() {
    return anchorY - getDrawOffset();
  }
}
