/*
 * Runnable that sets the host's loading state to true when run.
 */
package com.google.googlenav.ui;

class ShowLoadingTask implements Runnable {

    final UiHost host;

    ShowLoadingTask(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void run() {
        this.host.setLoading(true);
    }
}
