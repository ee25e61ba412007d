package com.google.googlenav.friend;

import app.login.AuthSession;

/**
 * Posted once the terms are accepted: reapplies credentials to the step's target, as every other
 * answer of the terms dialog does.
 */
class TermsSaveListener implements Runnable {
    final TermsConfirmListener owner;

    TermsSaveListener(TermsConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AuthSession.getInstance().applyCredentials(this.owner.parent.step.loader);
    }
}
