/*
 * Reacts to sign-in changes for the photo upload step. Signing in refreshes the host and retries
 * the upload, signing out or a change closes the step, and ready and failed are ignored.
 */
package com.google.googlenav.ui.wizard;

import app.login.AuthStateListener;

class WizardEventListener implements AuthStateListener {
	final PhotoUploadStep wizard;

	WizardEventListener(PhotoUploadStep wizard) {
		this.wizard = wizard;
	}

	@Override
	public void onSignedIn() {
		wizard.host.refreshIfVisible();
		wizard.uploadPhoto();
	}

	@Override
	public void onSignedOut() {
		wizard.closeWizard();
	}

	@Override
	public void onReady() {}

	@Override
	public void onFailed() {}

	@Override
	public void onChanged() {
		wizard.closeWizard();
	}
}
