/*
 * Handles the terms dialog when Google+ is not enabled. Accepting opens a second confirmation
 * through TermsConfirmListener. Cancel and decline each log their own event detail and reapply
 * credentials to the step's loader.
 */
package com.google.googlenav.friend;

import com.google.googlenav.ui.wizard.ConfirmationListener;
import log.UserEventReporter;
import app.login.AuthSession;

class TermsFallbackListener implements ConfirmationListener {
    final String text;
    /**
     * Points to this instance so TermsConfirmListener can call its onCancel when the second dialog
     * is declined.
     */
    final ConfirmationListener self;
    final TermsDialogStep step;

    TermsFallbackListener(TermsDialogStep step, String text) {
        this.step = step;
        this.text = text;
        this.self = this;
    }

    @Override
    public void onPositive(boolean checked) {
        // No logging or credential change happens here; both occur in the second step.
        this.step.wizard.showWizardListener(new TermsConfirmListener(this));
    }

    @Override
    public void onCancel(boolean checked) {
        UserEventReporter.logEventWithDetail(91, "gpo", "gc");
        AuthSession.getInstance().applyCredentials(this.step.loader);
    }

    @Override
    public void onNegative(boolean checked) {
        UserEventReporter.logEventWithDetail(91, "gpo", "gr");
        AuthSession.getInstance().applyCredentials(this.step.loader);
    }
}
