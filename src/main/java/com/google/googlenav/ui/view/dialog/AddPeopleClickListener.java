/*
 * Forwards a tap on the add-people link of an AudienceDialogView to that dialog's host as
 * onAddPeople.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class AddPeopleClickListener implements View.OnClickListener {
    final AudienceDialogView dialog;

    AddPeopleClickListener(AudienceDialogView audienceDialog) {
        dialog = audienceDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.host.onAddPeople();
    }
}
