package com.google.googlenav.ui;

/**
 * Starts the backend service when run.
 */
class ServiceStartTask implements Runnable {

    final UiHost host;

    ServiceStartTask(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void run() {
        this.host.backend.startService();
    }
}
