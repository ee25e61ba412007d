/*
 * Handles the list row added when canLocate is set; a click ends the wizard and hands its receiver
 * on.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class WizardClickListener implements View.OnClickListener {
    final LocationWizard wizardPage;

    WizardClickListener(LocationWizard page) {
        this.wizardPage = page;
    }

    @Override
    public void onClick(View button) {
        this.wizardPage.cancelLookup();
    }
}
