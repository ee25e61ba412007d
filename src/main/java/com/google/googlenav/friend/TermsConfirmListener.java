package com.google.googlenav.friend;

import com.google.googlenav.ui.wizard.WizardListener2;
import log.UserEventReporter;

/**
 * Second terms step. Accept runs the save and then refreshes the target; decline behaves like
 * cancelling the first dialog.
 */
class TermsConfirmListener implements WizardListener2 {
    final TermsFallbackListener parent;

    TermsConfirmListener(TermsFallbackListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAccept() {
        UserEventReporter.logEventWithDetail(91, "gpo", "ga");
        this.parent.step.runner.runWith(new TermsSaveListener(this), false);
        this.parent.step.target.refresh();
    }

    @Override
    public void onDecline() {
        this.parent.self.onCancel(false);
    }
}
