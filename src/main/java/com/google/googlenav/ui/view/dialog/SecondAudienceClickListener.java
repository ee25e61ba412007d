/*
 * Forwards taps on the dialog's audience_view to the host's onSecondAudienceClick; initView in
 * AudienceDialogView sets up this view-to-callback pairing.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class SecondAudienceClickListener implements View.OnClickListener {
    final AudienceDialogView dialog;

    SecondAudienceClickListener(AudienceDialogView audienceDialog) {
        dialog = audienceDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.host.onSecondAudienceClick();
    }
}
