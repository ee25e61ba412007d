/*
 * Runnable that sets the host's loading state to false when run.
 */
package com.google.googlenav.ui;

class HideLoadingTask implements Runnable {

    final UiHost host;

    HideLoadingTask(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void run() {
        this.host.setLoading(false);
    }
}
