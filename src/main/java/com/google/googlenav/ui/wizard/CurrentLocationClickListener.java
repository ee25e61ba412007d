/*
 * Click listener that asks the owning LocationWizard for the current location on every click.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class CurrentLocationClickListener implements View.OnClickListener {

    final LocationWizard owner;

    CurrentLocationClickListener(LocationWizard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.requestCurrentLocation();
    }

}
