/*
 * Posted by onLoadFailed after load()'s flag commit. It clears the loader's loading flag, then
 * calls onSignedIn on each listener in a snapshot.
 */
package com.google.googlenav.friend;

import app.login.AuthStateListener;

import java.util.Iterator;

class NotifyLoadedRunnable implements Runnable {
    final AbstractFriendLoader owner;

    NotifyLoadedRunnable(AbstractFriendLoader abstractFriendLoader) {
        this.owner = abstractFriendLoader;
    }

    @Override
    public void run() {
        this.owner.loading = false;
        Iterator<AuthStateListener> iter = this.owner.snapshotListeners().iterator();
        while (iter.hasNext()) {
            iter.next().onSignedIn();
        }
    }
}
