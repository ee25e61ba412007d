/*
 * Passes the sign-up dialog's outcome to a ConfirmWizardScreen; each outcome first reports to the
 * screen's listener and then closes the wizard.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.dialog.GooglePlusSignupDialog;
import com.google.googlenav.ui.view.dialog.SignupCallback;

class ConfirmDialogListener extends SignupCallback {

    final ConfirmWizardScreen owner;

    ConfirmDialogListener(
            ConfirmWizardScreen owner, GooglePlusSignupDialog dialog) {
        super(dialog);
        this.owner = owner;
    }

    @Override
    public void onConfirmed() {
        // The listener hears the outcome before closeWizard runs, so it acts while the wizard is
        // still open.
        owner.listener.onAccept();
        owner.closeWizard();
    }

    @Override
    public void onCancelled() {
        owner.listener.onDecline();
        owner.closeWizard();
    }
}
