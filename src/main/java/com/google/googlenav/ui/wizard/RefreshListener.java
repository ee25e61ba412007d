/*
 * Runs when a friend's wizard finishes: it reloads the step's FriendListScreen with the friend
 * manager's current settings, so the step's dialog must still be that screen.
 */
package com.google.googlenav.ui.wizard;

class RefreshListener implements WizardActionCallback {
    final FriendListCallbackAdapter owner;

    RefreshListener(FriendListCallbackAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        FriendListScreen screen = (FriendListScreen) owner.owner.currentDialog;
        screen.setFriends(owner.owner.host.getFriendManager().getSettings());
    }
}
