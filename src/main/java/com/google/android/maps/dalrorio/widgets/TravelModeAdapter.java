/*
 * Adapts an array of travel modes for list widgets, building each row through TravelModeSelector's
 * static helpers so that rows match the selector button. Drop-down rows go through the same
 * getView path.
 */
package com.google.android.maps.dalrorio.widgets;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.android.maps.dalrorio.app.TravelMode;

class TravelModeAdapter extends ArrayAdapter<TravelMode> {
  public TravelModeAdapter(Context context, TravelMode[] travelModes) {
    // Resource id 0 is passed because getView builds its own rows and never uses the base
    // adapter's layout.
    super(context, 0, travelModes);
  }
  @Override
  public View getView(int position, View view, ViewGroup parent) {
    // A recycled row already has the mode layout and the minimum height set when it was created,
    // so only its icon and text are rebound.
    if (view != null) {
      TravelModeSelector.bindModeView(getItem(position), view);
    } else {
      view = TravelModeSelector.createModeView(getContext(), getItem(position));
      // Use the theme's preferred list item height as the minimum height of each item.
      TypedValue outValue = new TypedValue();
      // If the theme does not define listPreferredItemHeight, the row keeps its natural height.
      if (getContext().getTheme().resolveAttribute(
          android.R.attr.listPreferredItemHeight, outValue, true)) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int height = (int) outValue.getDimension(metrics);
        view.setMinimumHeight(height);
      }
    }
    return view;
  }
  @Override
  public View getDropDownView(int position, View view, ViewGroup parent) {
    // Drop-down rows share getView, so they get the same layout and minimum height.
    return getView(position, view, parent);
  }
}
