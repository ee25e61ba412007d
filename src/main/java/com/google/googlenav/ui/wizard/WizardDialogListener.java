package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.dialog.DialogActionListener;

/**
 * A listener that reacts to MigrationDialog button events.
 */
class WizardDialogListener implements DialogActionListener {
    final CheckInController host;
    WizardDialogListener(CheckInController host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        // Opens the leaderboard with the same location listener used for the week stats.
        host.activity.showLeaderboard(host.locationListener);
    }

    @Override
    public void onRefresh() {
        // Back in the dialog leaves the check-in wizard as its cancel does.
        host.callbacks.onSecondary();
    }

    @Override
    public void onCancel() {
        // Cancel takes the same path as a failed or too-small stats load.
        host.declineCheckIn();
    }
}
