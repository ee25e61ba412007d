package com.google.googlenav.ui.wizard;

class FailureRunnable implements Runnable {
    final LocationRequestCallback2 parent;

    FailureRunnable(LocationRequestCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The listener is removed before reporting failure, just as on success.
        this.parent.page.clearLocationRequest();
        this.parent.page.host.refreshIfVisible();
        this.parent.callback.onResult(false);
    }
}
