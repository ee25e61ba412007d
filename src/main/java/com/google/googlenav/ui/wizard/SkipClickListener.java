/*
 * Click listener that makes the owning LocationWizard wait for location permission on every click.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final LocationWizard owner;

    SkipClickListener(LocationWizard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.awaitLocationPermission();
    }
}
