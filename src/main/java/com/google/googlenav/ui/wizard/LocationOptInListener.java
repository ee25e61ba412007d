/*
 * Forwards the history consent dialog's answers to the reporting wizard's controller: confirm
 * accepts history, cancel cancels the flow.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.dialog.ConsentListener;

class LocationOptInListener implements ConsentListener {
    final WizardStateHandler owner;

    LocationOptInListener(WizardStateHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onConfirm() {
        // Both callbacks do nothing when the wizard has no controller.
        if (this.owner.wizard.controller != null) {
            this.owner.wizard.controller.acceptHistory();
        }
    }

    @Override
    public void onCancel() {
        if (this.owner.wizard.controller != null) {
            this.owner.wizard.controller.cancel();
        }
    }
}
