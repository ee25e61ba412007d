/*
 * Handles a pick in the mode dialog: the dialog is dismissed first, then the chosen ActionItem's
 * action code goes to the panel's dispatchAction. Negative indexes are ignored.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.AdapterView;

class PanelItemClickListener implements AdapterView.OnItemClickListener {
    final RouteActionPanel outer;

    PanelItemClickListener(RouteActionPanel outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (index >= 0) {
            outer.dismissDialog();
            ActionItem item = (ActionItem) parent.getItemAtPosition(index);
            outer.dispatchAction(item.actionId);
        }
    }
}
