/*
 * Holds the inflated root and child views of one nearby entry. NearbyItemsRow creates a fixed set
 * of these per row and shows or hides each root on every bind.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;

/**
 * Holds the views of a single nearby item.
 */
class NearbyItemHolder implements ViewHolder {

  final NearbyItemsRow owner;
  ViewGroup rootView;
  TextView titleView;
  TextView subtitleView;
  DistanceView distanceView;
  HeadingView headingView;
  View actionView;

  NearbyItemHolder(NearbyItemsRow owner) {
    this.owner = owner;
  }
}
