/*
 * When friend data finishes loading, refreshes the open friend list screen and gives it the friend
 * manager's current settings. It does nothing if no dialog is open, and any open dialog must be a
 * FriendListScreen.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.LoadListener;

class WizardRefreshListener implements LoadListener {
	final AddFriendStep wizard;

	WizardRefreshListener(AddFriendStep wizard) {
		this.wizard = wizard;
	}

	@Override
	public void onReady() {
		if (wizard.currentDialog != null) {
			((FriendListScreen) wizard.currentDialog).refreshAudiences();
			((FriendListScreen) wizard.currentDialog).setFriends(wizard.host.getFriendManager().getSettings());
		}
	}

}
