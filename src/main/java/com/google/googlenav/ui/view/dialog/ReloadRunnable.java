/*
 * Runs from the container's queue after a tip-list change and refreshes the populator only while
 * the layer is active and the dialog is showing.
 */
package com.google.googlenav.ui.view.dialog;

class ReloadRunnable implements Runnable {
    final ReloadListener listener;

    ReloadRunnable(ReloadListener reloadListener) {
        this.listener = reloadListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.listener.screen.isActive() && this.listener.view.isShowing()) {
            this.listener.owner.refresh();
        }
    }
}
