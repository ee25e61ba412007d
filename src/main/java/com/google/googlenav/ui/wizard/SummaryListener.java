/*
 * Relays both summary dialogs' buttons to the reporting wizard's controller: confirm accepts the
 * opt-in, and dismiss cancels the flow.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.dialog.ViewActionListener;

/**
 * Shared listener adapting {@link com.google.googlenav.ui.view.dialog.ViewActionListener}
 * callbacks into the wizard state flow.
 */
final class SummaryListener implements ViewActionListener {
    final WizardStateHandler owner;

    SummaryListener(WizardStateHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onConfirm() {
        // When the wizard has no controller, both callbacks do nothing and the state is left
        // unchanged.
        if (this.owner.wizard.controller != null) {
            this.owner.wizard.controller.acceptOptIn();
        }
    }

    @Override
    public void onDismiss() {
        if (this.owner.wizard.controller != null) {
            this.owner.wizard.controller.cancel();
        }
    }
}
