/*
 * Dialog click listener that, for any button, runs the owning state's Dnh confirmation with that
 * state's current map view.
 */
package app.navstate;

import android.content.DialogInterface;

class DnhDialogListener implements DialogInterface.OnClickListener {
    final UiState owner;

    DnhDialogListener(UiState owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.confirmDnh(owner.mapView);
    }
}
