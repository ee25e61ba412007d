/*
 * Turns an indoor event's floors into rows for a FloorPickerView, and reuses each row's looked-up
 * child views through a holder tagged on the row. Each time a row is shown, its style is
 * recomputed from the picker's selectedIndex, currentIndex and highlightedIds. So the picker must
 * update those fields and have the list redraw before a change appears.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import model.Event;
import indoor.Floor;

import java.util.List;

/**
 * Visualization of the floor level.  Each floor is represented by a floor-item view.
 */
class FloorPickerAdapter extends ArrayAdapter {

  final FloorPickerView picker;

  FloorPickerAdapter(FloorPickerView picker, Context context, Event indoor) {
    super(context, R.layout.floor_picker_item, R.id.floor_name);
    this.picker = picker;

    // When present, a null-floor item comes first and shifts every floor's position by one; its
    // row label is "1".
    if (indoor.hasNoFloorItem()) {
      add(new FloorPickerItem(null));
    }
    for (Floor floor : (List<Floor>) indoor.getFloors()) {
      add(new FloorPickerItem(floor));
    }
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The base adapter inflates floor_picker_item when needed and sets floor_name to the item's
    // toString.
    View view = super.getView(position, convertView, parent);
    FloorPickerViewHolder viewHolder = (FloorPickerViewHolder) view.getTag();
    if (viewHolder == null) {
      TextView name = (TextView) view.findViewById(R.id.floor_name);
      View marker = view.findViewById(R.id.floor_marker);
      View infoIndicator = view.findViewById(R.id.floor_info_indicator);
      // The marker becomes the holder's indicator, and the info indicator becomes its badge.
      viewHolder = new FloorPickerViewHolder(name, marker, infoIndicator);
      view.setTag(viewHolder);
    }
    styleRow(view, position, viewHolder);
    return view;
  }

  private void styleRow(View view, int position, FloorPickerViewHolder viewHolder) {
    if (position == picker.selectedIndex) {
      viewHolder.label.setTextAppearance(viewHolder.label.getContext(), R.style.FloorPickerLabelHighlight);
      view.setBackgroundResource(R.drawable.indoor_highlight);
      view.destroyDrawingCache();
    } else {
      viewHolder.label.setTextAppearance(viewHolder.label.getContext(), R.style.FloorPickerLabel);
      // Only a row that has a background, such as a recycled highlighted row, needs clearing.
      if (view.getBackground() != null) {
        view.setBackgroundDrawable(null);
        view.destroyDrawingCache();
      }
    }

    // Marker visibility.
    if (position == picker.currentIndex) {
      viewHolder.indicator.setVisibility(View.VISIBLE);
    } else {
      viewHolder.indicator.setVisibility(View.GONE);
    }

    FloorPickerItem item = (FloorPickerItem) getItem(position);
    Floor floor = item.getFloor();
    // The null-floor item never shows a badge.
    int visibility =
        floor != null && picker.highlightedIds.contains(floor.getId()) ?
            View.VISIBLE : View.GONE;
    viewHolder.badge.setVisibility(visibility);
  }
}
