/*
 * Sends its fixed action code to the route detail view's listener, with -1 and null, when the
 * header text is clicked on tablet layouts.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class ActionTextClickListener implements View.OnClickListener {
    final RouteDetailView outer;
    final int actionCode;

    ActionTextClickListener(RouteDetailView outer, int action) {
        this.outer = outer;
        this.actionCode = action;
    }

    @Override
    public void onClick(View view) {
        outer.listener.handle(actionCode, -1, null);
    }
}
