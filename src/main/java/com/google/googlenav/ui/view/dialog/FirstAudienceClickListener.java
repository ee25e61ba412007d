/*
 * Forwards taps on the share container of an AudienceDialogView to its host's
 * onFirstAudienceClick, reading the host through the dialog at click time.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class FirstAudienceClickListener implements View.OnClickListener {
    final AudienceDialogView dialog;

    FirstAudienceClickListener(AudienceDialogView audienceDialog) {
        dialog = audienceDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.host.onFirstAudienceClick();
    }
}
