/*
 * Click listener that tells the owning LocationWizard to resume locating on every click.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class DoneClickListener implements View.OnClickListener {

    final LocationWizard owner;

    DoneClickListener(LocationWizard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.resumeLocating();
    }
}
