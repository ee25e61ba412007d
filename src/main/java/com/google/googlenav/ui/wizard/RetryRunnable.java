/*
 * On the UI thread, reports the RouteCallback's leaderboard entry to the original WizardListener
 * through onFriendSelected.
 */
package com.google.googlenav.ui.wizard;

/* package */ class RetryRunnable implements Runnable {
    final RetryCallback parent;

    RetryRunnable(RetryCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.callback.onFriendSelected(parent.parent.friend);
    }
}
