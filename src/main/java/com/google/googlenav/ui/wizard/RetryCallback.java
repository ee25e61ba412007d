/*
 * Completable that RouteCallback passes to loadFeatureSet. When the load completes, it posts a
 * RetryRunnable through the FriendLoader's UI thread handler, reached via RouteCallback,
 * FriendLoadCallback and FriendLoader.
 */
package com.google.googlenav.ui.wizard;

import app.layer.Completable;

/* package */ class RetryCallback implements Completable {
    final RouteCallback parent;

    RetryCallback(RouteCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        parent.parent.parent.executor.postRunnable(new RetryRunnable(this), false);
    }
}
