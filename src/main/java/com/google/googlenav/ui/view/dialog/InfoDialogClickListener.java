/*
 * Opens a plain alert on the maps activity with an informational message and one button; its null
 * listener means the button just dismisses the alert.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;

class InfoDialogClickListener implements View.OnClickListener {
    final MigrationDialog owner;

    InfoDialogClickListener(MigrationDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(MapsActivity.getMapsActivity(TextFormatter.getContext())).setMessage(StringResources.getString(622)).setPositiveButton(StringResources.getString(892), null).show();
    }
}
