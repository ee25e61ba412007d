package com.google.googlenav.friend;

import com.google.googlenav.ui.wizard.ConfirmWizardListener;
import log.UserEventReporter;

/**
 * Second terms step. Accept stores the accepted flag through the target's load and posts the
 * reapplying of credentials; decline behaves like cancelling the first dialog.
 */
class TermsConfirmListener implements ConfirmWizardListener {
    final TermsFallbackListener parent;

    TermsConfirmListener(TermsFallbackListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAccept() {
        UserEventReporter.logEventWithDetail(91, "gpo", "ga");
        this.parent.step.uiThread.postRunnable(new TermsSaveListener(this), false);
        this.parent.step.loader.load();
    }

    @Override
    public void onDecline() {
        this.parent.self.onCancel(false);
    }
}
