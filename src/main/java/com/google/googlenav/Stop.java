/*
 * A Place backed by a station view: location, title, view and tips all come from the view given to
 * the constructor. Options are always empty, priority is 5 and getData returns the stop itself.
 * The other fields hold caller-set state, read back unchanged.
 */
package com.google.googlenav;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.common.util.MemoryUsage;

import geo.GeoPoint;

import java.util.List;

public class Stop extends Place {
  private final ProtoView station;
  private boolean loaded;
  private boolean enabled;
  private String name;
  private boolean active;
  private int index;
  private String times;

  public Stop(ProtoView station) {
    // The location and details are taken from the station once for the parent, with type code 23;
    // getLocation asks the station again on every call.
    super(station.getLocation(), station.getDetails(), (byte) 23);
    this.station = station;
  }

  @Override
  public GeoPoint getLocation() {
    return station.getLocation();
  }

  @Override
  public List getOptions() {
    return ImmutableList.of();
  }

  @Override
  public int getPriority() {
    return 5;
  }

  @Override
  public Object getData() {
    return this;
  }

  @Override
  public MemoryUsage getSource() {
    // Reported with a size of zero.
    return new MemoryUsage("TransitStation", 0);
  }

  @Override
  public ProtoView getView() {
    return station;
  }

  @Override
  public boolean hasView() {
    return station != null;
  }

  @Override
  public String getTitle() {
    return station.getName();
  }

  @Override
  public boolean isEnd() {
    return false;
  }

  /** The station's details and departures, which the station view holds. */
  public TipList getTips() {
    // Requires the station view to be a TipList; any other view makes the cast throw
    // ClassCastException.
    return (TipList) station;
  }

  public void markLoaded() {
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean isActive() {
    return active;
  }

  /** The departure times the stop shows, as one text. */
  public void setTimes(String times) {
    this.times = times;
  }

  /** Drops the times and details shown; the stop stays loaded. */
  public void clear() {
    // Name, index and enabled are also left as they are, so the stop can be refilled without
    // setting them again.
    times = null;
    setDetails(null);
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }
}
