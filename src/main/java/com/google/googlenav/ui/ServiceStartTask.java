package com.google.googlenav.ui;

/**
 * Starts the prefetch service when run.
 */
class ServiceStartTask implements Runnable {

    final UiHost host;

    ServiceStartTask(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void run() {
        this.host.getPrefetchHost().start();
    }
}
