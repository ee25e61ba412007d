/*
 * Retry callback of the sign-in wait step from showStepFor; backing out of that step suspends the
 * AuthSession.
 */
package com.google.googlenav.ui.wizard;

import app.login.AuthSession;
import request.Callback;

class SignInWaitCallback implements Callback {
    final WizardManager manager;

    SignInWaitCallback(WizardManager wizardManager) {
        this.manager = wizardManager;
    }

    @Override
    public void onRetry() {
        AuthSession.getInstance().suspend();
    }
}
