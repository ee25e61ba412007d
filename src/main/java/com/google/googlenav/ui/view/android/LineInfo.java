package com.google.googlenav.ui.view.android;

import com.google.googlenav.TransitDirection;
import com.google.googlenav.TransitRoute;

import java.util.Iterator;
import java.util.List;

/**
 * A named line with an optional list of stations.
 */
public class LineInfo {
  String name;

  LineSegment segments[];

  /**
   * Null means the line has no station list; an empty list still counts as having stations.
   */
  List stations;

  /** The route whose colours the line is drawn in; null for the default colours. */
  TransitRoute style;

  public LineInfo(String name) {
    this.name = name;
  }

  public LineInfo(String name, TransitRoute style) {
    this.name = name;
    this.style = style;
  }

  public TransitRoute getStyle() {
    return style;
  }

  public void setStations(List stations) {
    this.stations = stations;
  }

  /**
   * Compares target against each station's id and returns false when no list is set.
   */
  public boolean containsStation(String target) {
    if (stations != null) {
      for (Iterator it = stations.iterator(); it.hasNext();) {
        TransitDirection item = (TransitDirection) it.next();
        if (item.getId().equals(target)) {
          return true;
        }
      }
    }
    return false;
  }

  public boolean hasStations() {
    return stations != null;
  }

  public List getStations() {
    return stations;
  }
}
