/*
 * Handles the terms dialog when Google+ is enabled. Accepting opens the store page for the Google+
 * app. Every button logs its own event detail and then reapplies credentials to the step's loader.
 */
package com.google.googlenav.friend;

import android.content.Intent;
import android.net.Uri;

import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.ui.wizard.ConfirmationListener;
import log.UserEventReporter;
import app.login.AuthSession;

class PlusInstallListener implements ConfirmationListener {
    final TermsDialogStep step;

    PlusInstallListener(TermsDialogStep step) {
        this.step = step;
    }

    @Override
    public void onPositive(boolean checked) {
        // The market URI is opened through a VIEW intent, dispatched by ActivityResultDispatcher.
        Intent intent = new Intent("android.intent.action.VIEW").setData(Uri.parse("market://details?id=com.google.android.apps.plus"));
        ActivityResultDispatcher.getInstance().startActivity(intent);
        UserEventReporter.logEventWithDetail(91, "co", "oa");
        // Credentials are reapplied after the store page is requested, for the same loader as the
        // other buttons.
        AuthSession.getInstance().applyCredentials(this.step.loader);
    }

    @Override
    public void onCancel(boolean checked) {
        UserEventReporter.logEventWithDetail(91, "co", "oc");
        AuthSession.getInstance().applyCredentials(this.step.loader);
    }

    @Override
    public void onNegative(boolean checked) {
        UserEventReporter.logEventWithDetail(91, "co", "or");
        AuthSession.getInstance().applyCredentials(this.step.loader);
    }
}
