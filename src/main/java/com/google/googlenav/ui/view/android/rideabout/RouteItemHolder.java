package com.google.googlenav.ui.view.android.rideabout;

import app.cards.ViewHolder;

/**
 * Holds the RouteTableRow so that binding can change its visibility without a lookup.
 */
class RouteItemHolder implements ViewHolder {

  RouteTableRow itemView;

}
