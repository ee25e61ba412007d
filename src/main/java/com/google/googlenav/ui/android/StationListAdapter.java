/*
 * Feeds transit routes to a list or grid view, one row per route. The owning TransitStationView
 * builds each row with its current column width, and the row is then padded above and below by
 * itemPadding.
 */
package com.google.googlenav.ui.android;

import android.view.View;
import android.view.ViewGroup;

import com.google.googlenav.TransitRoute;

import java.util.ArrayList;

/**
 * Adapts transit stations to views for display in the details screen.
 */
class StationListAdapter extends HeightMeasuringAdapter {
  final TransitStationView owner;
  private final ArrayList stations;
  private final int itemPadding;

  public StationListAdapter(TransitStationView owner, ArrayList stations, int itemPadding) {
    super();
    this.stations = stations;
    this.owner = owner;
    this.itemPadding = itemPadding;
  }

  @Override
  public int getCount() {
    return stations.size();
  }

  @Override
  public Object getItem(int position) {
    return stations.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the row id.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A fresh view is built on every call, and convertView is ignored.
    View view = owner.createItemView((TransitRoute) stations.get(position), false);
    view.setPadding(0, itemPadding, 0, itemPadding);
    return view;
  }
}
