package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.layer.LayerSpec;

import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;
import geo.TileProvider;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The lines of a live layer: the placemarks (place protos) that the tile server sent for the
 * layer's spec, as TransitLines numbered in the order they came. The data reaches the spec through
 * the layer's onData (LayerSpec.setData) and waits there as pending until sync takes it in; the
 * listeners then hear whether the layer has any line.
 */
public class DataBlock implements Container {
  private final LayerSpec layer;

  /** The data that the lines were built from last; null before the first sync. */
  private ProtoBuf[] applied;

  private final Vector lines = new Vector();
  private final Vector listeners = new Vector();
  private int selectedIndex = -1;
  private byte fetchState;

  /**
   * The data reaches the block through the spec, so the tile source, the services and the view
   * context that the layer shares are not kept here.
   */
  public DataBlock(LayerSpec layer, LayerOptions options, LayerServices services,
      LayerContext context) {
    this.layer = layer;
  }

  public DataBlock(LayerSpec layer, TileProvider provider, LayerServices services,
      LayerContext context) {
    this.layer = layer;
  }

  /** 1 while data waits to be taken in, else 0. */
  public int getState() {
    return getPending() != null ? 1 : 0;
  }

  /** The data that the spec holds and the lines don't show yet; null when there is none. */
  public ProtoBuf[] getPending() {
    ProtoBuf[] data = layer.getData();
    return data != applied ? data : null;
  }

  /** Takes the pending data in and tells the listeners whether the layer has any line now. */
  public void sync() {
    if (take()) {
      for (int i = 0; i < listeners.size(); i++) {
        ((RenderNode) listeners.elementAt(i)).onConfirm(!lines.isEmpty());
      }
    }
  }

  /** Takes the pending data in for a layer that isn't shown: no listener is told. */
  public void refresh() {
    take();
  }

  /** Builds the lines anew from all the data that the spec holds. */
  public void reload() {
    applied = null;
    sync();
  }

  /**
   * Rebuilds the lines from the pending data, the selected line kept selected where the data still
   * has it; false when nothing was pending.
   */
  private synchronized boolean take() {
    ProtoBuf[] data = getPending();
    if (data == null) {
      return false;
    }
    Place selected = (Place) getSelectedFeature();
    applied = data;
    lines.removeAllElements();
    for (int i = 0; i < data.length; i++) {
      lines.addElement(new TransitLine(data[i]));
    }
    selectedIndex = selected == null ? -1 : indexOf(selected.getId());
    return true;
  }

  /** The lines that a hit test at the point weighs (those with a location); null for none. */
  public synchronized Enumeration enumerateAt(GeoPoint point) {
    Vector located = new Vector();
    for (int i = 0; i < lines.size(); i++) {
      Feature line = (Feature) lines.elementAt(i);
      if (line.getLocation() != null) {
        located.addElement(line);
      }
    }
    return located.isEmpty() ? null : located.elements();
  }

  /** The index of the line with the id, or -1 when there is none. */
  public synchronized int indexOf(String id) {
    for (int i = 0; i < lines.size(); i++) {
      if (id != null && id.equals(((Place) lines.elementAt(i)).getId())) {
        return i;
      }
    }
    return -1;
  }

  public synchronized Feature getItem(int index) {
    return index >= 0 && index < lines.size() ? (Feature) lines.elementAt(index) : null;
  }

  public synchronized int getCount() {
    return lines.size();
  }

  /** The listener hears after each sync whether the layer has any line. */
  public void addListener(RenderNode listener) {
    listeners.addElement(listener);
  }

  /** Selects the line, or nothing for null or a line that isn't here. */
  public synchronized void setSelection(Feature line) {
    selectedIndex = line == null ? -1 : lines.indexOf(line);
  }

  /** Drops the lines; the data they came from is taken in again at the next sync. */
  public synchronized void clear() {
    lines.removeAllElements();
    selectedIndex = -1;
    applied = null;
  }

  /** Lets go of the lines and the listeners when the layer leaves the map. */
  public void release() {
    clear();
    listeners.removeAllElements();
  }

  @Override
  public synchronized void setSelectedIndex(int index) {
    selectedIndex = index;
  }

  @Override
  public synchronized int getSelectedIndex() {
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
    return getItem(index);
  }

  @Override
  public synchronized Feature getSelectedFeature() {
    return getItem(selectedIndex);
  }

  @Override
  public int getFeatureCount() {
    return getCount();
  }

  @Override
  public int getOrderedIndex(int index) {
    return index;
  }
}
