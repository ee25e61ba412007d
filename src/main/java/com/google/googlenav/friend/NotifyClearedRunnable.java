/*
 * Posted to the UI thread by ClearCallback. It forgets the loader's currentId, clears loading, and
 * calls onChanged on each listener in a snapshot, so listeners may unregister during the call.
 */
package com.google.googlenav.friend;

import app.login.AuthStateListener;

import java.util.Iterator;

class NotifyClearedRunnable implements Runnable {
    final ClearCallback owner;

    NotifyClearedRunnable(ClearCallback clearCallback) {
        this.owner = clearCallback;
    }

    @Override
    public void run() {
        this.owner.owner.currentId = null;
        this.owner.owner.loading = false;
        Iterator<AuthStateListener> iter = this.owner.owner.snapshotListeners().iterator();
        while (iter.hasNext()) {
            iter.next().onChanged();
        }
    }
}
