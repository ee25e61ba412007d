package com.google.googlenav.ui.wizard;

/**
 * Closes the controller's wizard on finish, guarded against a repeated close.
 */
class CloseOnFinishListener implements SelectionFinishedListener {
	final WizardController wizard;

	CloseOnFinishListener(WizardController wizard) {
		this.wizard = wizard;
	}

	@Override
	public void onFinished() {
		// Only close the wizard if it is still showing
			if (wizard.isShowing()) {
				wizard.closeWizard();
			}
	}
}
