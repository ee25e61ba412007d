/*
 * Closes the suggest dialog on click and does nothing else, unlike the cancel text's listener,
 * which also updates the map state.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class SuggestDismissClickListener implements View.OnClickListener {
    final SuggestDialog owner;

    SuggestDismissClickListener(SuggestDialog suggestDialog) {
        this.owner = suggestDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.dismiss();
    }
}
