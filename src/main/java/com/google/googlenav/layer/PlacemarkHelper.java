package com.google.googlenav.layer;

import app.layer.Layer;

import com.google.googlenav.Place;

import java.util.Vector;

/**
 * The placemarks of a layer that the user has marked. A placemark is held once; two placemarks
 * with the same id count as one. The layer is drawn again whenever the marks change.
 */
public class PlacemarkHelper {
  private final Layer layer;
  private final Vector marked = new Vector();

  /**
   * The spec is that of the layer's data; it is null for a layer whose spec is read later.
   */
  public PlacemarkHelper(Layer layer, LayerSpec spec) {
    this.layer = layer;
  }

  /**
   * Returns the marked placemark that stands for the given one, or null when it is not marked.
   */
  public Place find(Place placemark) {
    for (int i = 0; i < marked.size(); i++) {
      Place p = (Place) marked.elementAt(i);
      if (p == placemark
          || (p.getId() != null && p.getId().equals(placemark.getId()))) {
        return p;
      }
    }
    return null;
  }

  public void add(Place placemark) {
    if (find(placemark) == null) {
      marked.addElement(placemark);
      layer.notifyChanged();
    }
  }

  /**
   * Marks the placemark in place of the one that stands for it, so the mark shows its latest
   * state.
   */
  public void update(Place placemark) {
    Place p = find(placemark);
    if (p != null) {
      marked.removeElement(p);
    }
    marked.addElement(placemark);
    layer.notifyChanged();
  }

  public void remove(Place placemark) {
    Place p = find(placemark);
    if (p != null) {
      marked.removeElement(p);
      layer.notifyChanged();
    }
  }
}
