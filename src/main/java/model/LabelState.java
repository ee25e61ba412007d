package model;

import mapmodel.GeoPoint;

/**
 * What the my-location marker shows: where the user is, which way they head, how sure the fix is
 * and how old it is.
 */
public class LabelState {
  private GeoPoint center;
  private boolean hasBearing;
  private float bearing;
  private int accuracy;
  private long fixTime;
  private boolean stale;
  private boolean showLabels;

  public void setCenter(GeoPoint center) {
    this.center = center;
  }

  public GeoPoint getCenter() {
    return center;
  }

  public boolean isCenterSet() {
    return center != null;
  }

  public void setHasBearing(boolean hasBearing) {
    this.hasBearing = hasBearing;
  }

  public boolean hasBearing() {
    return hasBearing;
  }

  /** The heading in degrees clockwise from north. */
  public void setBearing(float bearing) {
    this.bearing = bearing;
  }

  public float getBearing() {
    return bearing;
  }

  /** The accuracy of the fix in meters; 0 for unknown. */
  public void setAccuracy(int accuracy) {
    this.accuracy = accuracy;
  }

  public int getAccuracy() {
    return accuracy;
  }

  public void setFixTime(long fixTime) {
    this.fixTime = fixTime;
  }

  public long getFixTime() {
    return fixTime;
  }

  /** Whether the fix is too old to be trusted. */
  public void setStale(boolean stale) {
    this.stale = stale;
  }

  public boolean isStale() {
    return stale;
  }

  /** Whether the marker shows the labels of the indoor level it is on. */
  public void setShowLabels(boolean showLabels) {
    this.showLabels = showLabels;
  }

  public boolean isShowLabels() {
    return showLabels;
  }
}
