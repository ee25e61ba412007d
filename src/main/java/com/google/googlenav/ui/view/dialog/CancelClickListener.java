package com.google.googlenav.ui.view.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SuggestDialog owner;

    CancelClickListener(SuggestDialog suggestDialog) {
        this.owner = suggestDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Unlike DismissClickListener3, this also records the search as dismissed in the host.
        this.owner.dismiss();
        SuggestDialog.mapsActivity.getState().getMapState().setSearchDismissed(true);
    }
}
