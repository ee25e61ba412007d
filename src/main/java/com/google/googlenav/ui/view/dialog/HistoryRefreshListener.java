/*
 * Closes the history view through onClear whenever a selected layer is not the location history
 * layer; the check is by reference.
 */
package com.google.googlenav.ui.view.dialog;

import app.layers.CompletionListener;
import app.layers.LayerAdapter;
import app.layers.LayerItem;

class HistoryRefreshListener implements CompletionListener {
    final FriendHistoryDialog owner;

    HistoryRefreshListener(FriendHistoryDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onItemSelected(LayerItem locationHistoryLayer) {
        if (locationHistoryLayer != LayerAdapter.locationHistoryLayer) {
            this.owner.historyListener.onClear();
        }
    }
}
