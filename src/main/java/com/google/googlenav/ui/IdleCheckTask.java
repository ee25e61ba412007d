/*
 * Deferred task that, while holding the host's monitor, asks the location tracker to check for a
 * timeout unless the host is idle.
 */
package com.google.googlenav.ui;

import com.google.googlenav.DeferredTask;

class IdleCheckTask extends DeferredTask {

    final UiHost host;

    IdleCheckTask(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void execute() {
        synchronized (this.host) {
            if (!this.host.idle) {
                this.host.getLocationTracker().checkTimeout();
            }
        }
    }
}
