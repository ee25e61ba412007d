/*
 * Refreshable that, on refresh, marks the offline feature as used in the host's queue, but only
 * when it was constructed with enablingOffline true.
 */
package com.google.googlenav.ui;

import com.google.googlenav.ui.android.Refreshable;

class OfflineModeListener implements Refreshable {

    final UiHost host;
    final boolean enablingOffline;

    OfflineModeListener(UiHost ui, boolean enablingOffline) {
        this.host = ui;
        this.enablingOffline = enablingOffline;
    }

    @Override
    public void refresh() {
        if (this.enablingOffline) {
            this.host.getQueue().markUsed("offline");
        }
    }
}
