/*
 * Click handler for one fixed code on the route action panel; a click forwards that code to the
 * panel's dispatchAction, which passes it to the controller.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class PanelActionCallback extends com.google.googlenav.ui.android.ViewClickHandler {
    final RouteActionPanel outer;
    final int position;

    PanelActionCallback(RouteActionPanel outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onViewClicked(View view) {
        outer.dispatchAction(position);
    }
}
