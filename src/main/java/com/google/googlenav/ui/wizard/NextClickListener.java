/*
 * Click listener that switches the owning LocationWizard to manual entry on every click.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final LocationWizard owner;

    NextClickListener(LocationWizard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showManualEntry();
    }

}
