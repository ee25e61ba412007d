/*
 * Commit callback used by onChanged: once the cleared flag is stored, it re-enables the tracking
 * hook and, if a UI thread exists, posts NotifyClearedRunnable to notify listeners.
 */
package com.google.googlenav.friend;

class ClearCallback implements Callback {
    final AbstractFriendLoader owner;

    ClearCallback(AbstractFriendLoader abstractFriendLoader) {
        this.owner = abstractFriendLoader;
    }

    @Override
    public void onDone() {
        if (this.owner.getHook() != null) {
            this.owner.getHook().enable();
        }
        if (this.owner.uiThread != null) {
            this.owner.uiThread.postRunnable(new NotifyClearedRunnable(this), false);
        }
    }
}
