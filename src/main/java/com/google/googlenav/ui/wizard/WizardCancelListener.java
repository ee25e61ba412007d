/*
 * Treats cancelling any of the wizard's dialogs as back navigation, which handleBack resolves from
 * the current state.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class WizardCancelListener implements DialogInterface.OnCancelListener {
    final LocationWizard wizardPage;

    WizardCancelListener(LocationWizard page) {
        this.wizardPage = page;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.wizardPage.handleBack();
    }
}
