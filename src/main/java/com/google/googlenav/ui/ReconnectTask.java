/*
 * Deferred task that starts the host's queue when executed.
 */
package com.google.googlenav.ui;

import com.google.googlenav.DeferredTask;

class ReconnectTask extends DeferredTask {

    final UiHost host;

    ReconnectTask(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void execute() {
        this.host.getQueue().start();
    }
}
