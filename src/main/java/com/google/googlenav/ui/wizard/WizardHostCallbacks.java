/*
 * Implements WizardHost for SearchWizardDialog. A chosen place ends the wizard through
 * onPlaceChosen and a refresh ends it through finishWizard. The view calls act on the dialog's
 * current dialog only when one exists.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.android.AndroidVersions;

class WizardHostCallbacks implements WizardHost {
    final SearchWizardDialog dialog;

    WizardHostCallbacks(SearchWizardDialog searchWizardDialog) {
        this.dialog = searchWizardDialog;
    }

    @Override
    public void onPlaceUpdated(CheckinInfo checkinInfo) {
        this.dialog.onPlaceChosen(checkinInfo);
    }

    @Override
    public void onRefresh() {
        this.dialog.finishWizard();
    }

    @Override
    public void hideView() {
        if (this.dialog.currentDialog != null) {
            this.dialog.currentDialog.hide();
        }
    }

    @Override
    public void showView() {
        if (this.dialog.currentDialog != null) {
            this.dialog.currentDialog.show();
        }
    }

    @Override
    public void onMenuRefresh() {
        // The options menu is invalidated only on Honeycomb or later; on older versions this does
        // nothing.
        if (this.dialog.currentDialog != null && AndroidVersions.isHoneycombOrLater()) {
            this.dialog.currentDialog.invalidateOptionsMenu();
        }
    }
}
