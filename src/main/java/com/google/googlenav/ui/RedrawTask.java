/*
 * Deferred task that asks the host's services object to redraw when executed.
 */
package com.google.googlenav.ui;

import com.google.googlenav.DeferredTask;

class RedrawTask extends DeferredTask {

    final UiHost host;

    RedrawTask(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void execute() {
        this.host.services.redraw();
    }
}
