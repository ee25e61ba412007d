/*
 * Auth callback that, once authentication succeeds, asks the wizard manager to sign in if enabled
 * and passes itself back as the callback. On sign-in it shows a message naming the account and
 * refreshes the wizard if visible, and on sign-out it only refreshes.
 */
package com.google.googlenav.ui;

import com.google.googlenav.StringResources;
import app.login.AuthCallback;
import app.login.AuthSession;
import util.StringUtil;

public class LoginPromptListener implements AuthCallback {

    final UiHost host;

    LoginPromptListener(UiHost ui) {
        this.host = ui;
    }

    @Override
    public boolean shouldRetry() {
        // Returning false declines any retry that the auth flow offers.
        return false;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onAuthSuccess() {
        this.host.getWizardManager().signInIfEnabled(null, StringResources.getString(444), this);
    }

    @Override
    public void onSignedIn() {
        String accountName = AuthSession.getInstance().getAccountName();
        // String 445 is a format whose single placeholder receives the signed-in account name.
        this.host.showMessage(StringUtil.format(StringResources.getString(445), new String[]{accountName}));
        this.host.getWizardManager().refreshIfVisible();
    }

    @Override
    public void onSignedOut() {
        this.host.getWizardManager().refreshIfVisible();
    }

    @Override
    public void onChanged() {
    }
}
