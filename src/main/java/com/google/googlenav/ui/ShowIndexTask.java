/*
 * Runnable that switches the host to the tab whose index was given at construction.
 */
package com.google.googlenav.ui;

class ShowIndexTask implements Runnable {

    final UiHost host;
    final int index;

    ShowIndexTask(UiHost ui, int index) {
        this.host = ui;
        this.index = index;
    }

    @Override
    public void run() {
        this.host.setTab(this.index);
    }
}
