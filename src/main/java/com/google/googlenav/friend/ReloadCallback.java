/*
 * Commit callback used by load(): once the flag is stored, it calls onLoadFailed, which disables
 * the hook and notifies listeners.
 */
package com.google.googlenav.friend;

class ReloadCallback implements Callback {
    final AbstractFriendLoader owner;

    ReloadCallback(AbstractFriendLoader abstractFriendLoader) {
        this.owner = abstractFriendLoader;
    }

    @Override
    public void onDone() {
        this.owner.onLoadFailed();
    }
}
