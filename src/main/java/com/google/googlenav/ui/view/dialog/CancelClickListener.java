package com.google.googlenav.ui.view.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SuggestDialog owner;

    CancelClickListener(SuggestDialog suggestDialog) {
        this.owner = suggestDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Unlike SuggestDismissClickListener, this also records the search as dismissed in the host,
        // where the area is then picked on the map instead.
        this.owner.dismiss();
        SuggestDialog.mapsActivity.getState().getMapState().setSearchDismissed(true);
        SuggestDialog.mapsActivity.getState().getMapState().selectArea(
                SuggestDialog.mapsActivity.getState().getActivity());
    }
}
