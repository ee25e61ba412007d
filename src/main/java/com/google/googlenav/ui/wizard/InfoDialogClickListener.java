/*
 * Performs the owning DialogWizardScreen's Item when the info dialog's action button is clicked.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class InfoDialogClickListener implements View.OnClickListener {

    final InfoDialog owner;

    InfoDialogClickListener(
            InfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.owner.item.perform();
    }
}
