/*
 * Posted to the UI thread by FriendLoader.notifyFinished, it ends a friend load by calling the
 * listener's onDone.
 */
package com.google.googlenav.ui.wizard;

class CallbackRunnable implements Runnable {
    final FriendLoader parent;
    final WizardListener callback;

    CallbackRunnable(FriendLoader parent, WizardListener callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onDone();
    }
}
