package com.google.googlenav;

import com.google.googlenav.ui.view.android.LineInfo;

import java.util.List;

/**
 * A ride on one transit line: the line's stops, their order along the line with the part the trip
 * rides, and the line itself. The stops are its features; one of them is selected.
 */
public class TransitTrip implements Container {
  private final List stops;
  private final PointIndex pointIndex;
  private final LineInfo lineInfo;
  private final int initialIndex;
  private int selectedIndex = -1;
  private byte fetchState;
  /** How the selection was last made, such as 1 for a key. */
  private byte selectionSource;

  /**
   * The stop at initialIndex is the one selected when the trip is first shown; -1 for none.
   */
  public TransitTrip(List stops, PointIndex pointIndex, LineInfo lineInfo, int initialIndex) {
    this.stops = stops;
    this.pointIndex = pointIndex;
    this.lineInfo = lineInfo;
    this.initialIndex = initialIndex;
  }

  public List getStops() {
    return stops;
  }

  public PointIndex getPointIndex() {
    return pointIndex;
  }

  public LineInfo getLineInfo() {
    return lineInfo;
  }

  public int getInitialIndex() {
    return initialIndex;
  }

  public void setSelectionSource(byte selectionSource) {
    this.selectionSource = selectionSource;
  }

  @Override
  public void setSelectedIndex(int index) {
    selectedIndex = index;
  }

  @Override
  public int getSelectedIndex() {
    return selectedIndex;
  }

  @Override
  public byte getFetchState() {
    return fetchState;
  }

  @Override
  public void setFetchState(byte state) {
    fetchState = state;
  }

  @Override
  public Feature getFeature(int index) {
    return (Feature) stops.get(index);
  }

  @Override
  public Feature getSelectedFeature() {
    return selectedIndex == -1 ? null : getFeature(selectedIndex);
  }

  @Override
  public int getFeatureCount() {
    return stops.size();
  }

  /** The stops are listed in the order the line passes them. */
  @Override
  public int getOrderedIndex(int index) {
    return pointIndex.indexAt(index);
  }
}
