package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.dialog.WebInfoListener;

/**
 * Bridges dialog callbacks back into the wizard state machine so opt-in
 * responses (confirm/cancel) mutate state while views remain dumb.
 */
class ReportingOptInListener implements WebInfoListener {
    final WizardStateHandler owner;

    ReportingOptInListener(WizardStateHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onConfirm() {
        // Confirming here calls acknowledge(), not consent() as the consent dialog does. With no
        // controller the answer is dropped.
        if (this.owner.wizard.controller != null) {
            this.owner.wizard.controller.acceptReporting();
        }
    }

    @Override
    public void onCancel() {
        // Cancel dismisses through the same controller call as the other dialogs.
        if (this.owner.wizard.controller != null) {
            this.owner.wizard.controller.cancel();
        }
    }
}
