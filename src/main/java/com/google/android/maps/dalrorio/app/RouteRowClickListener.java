package com.google.android.maps.dalrorio.app;

import android.view.View;

class RouteRowClickListener implements View.OnClickListener {

    final RouteItemView row;
    final RouteSelectorView selectorView;

    RouteRowClickListener(RouteItemView row, RouteSelectorView selectorView) {
        this.row = row;
        this.selectorView = selectorView;
    }

    @Override
    public void onClick(View view) {
        // Uses row.selectorView; RouteItemView passes the same selector to both, so it matches the
        // field.
        row.selectorView.listener.onRouteSelected(row.route);
    }
}
