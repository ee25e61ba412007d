/*
 * Forwards taps on the dialog's other_audience_view to the host's onConfirmAudience, reading the
 * host through the dialog at click time.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class ConfirmAudienceClickListener implements View.OnClickListener {
    final AudienceDialogView dialog;

    ConfirmAudienceClickListener(AudienceDialogView audienceDialog) {
        dialog = audienceDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.host.onConfirmAudience();
    }
}
