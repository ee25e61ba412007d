/*
 * Coalescing task that, when its deferred run fires, asks the host UI to refresh; the callback,
 * handler and flag go straight to CoalescingTask.
 */
package com.google.googlenav.ui;

import com.google.googlenav.android.UiThreadHandler;
import log.CoalescingTask;
import task.RequestCallback;

class DelayedLoadTask extends CoalescingTask {

    final UiHost host;

    DelayedLoadTask(UiHost ui, RequestCallback requestCallback, UiThreadHandler uiThreadHandler, boolean flag) {
        super(requestCallback, uiThreadHandler, flag);
        this.host = ui;
    }

    @Override
    protected void runDeferred() {
        this.host.refresh();
    }
}
