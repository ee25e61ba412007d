/*
 * Listener for the email-invite confirmation; all three answers are ignored, so the wizard stays
 * as it was.
 */
package com.google.googlenav.ui.wizard;

class InviteWizardFlagListener implements ConfirmationListener {

	final InviteWizardController owner;
	
	/**
	 * Creates an instance.
	 */
	InviteWizardFlagListener(InviteWizardController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onNegative(boolean checked) {
	}

	@Override
	public void onCancel(boolean checked) {
	}

	@Override
	public void onPositive(boolean checked) {
	}
}
