/*
 * Handles clicks on the contribution dialog's link by asking the owning dialog's wizard to show
 * error string 1410; it keeps no state besides its owner.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.StringResources;

class ContributionLinkListener implements View.OnClickListener {
    final ContributionDialog owner;

    ContributionLinkListener(ContributionDialog contributionDialog) {
        this.owner = contributionDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.wizard.showError(StringResources.getString(1410));
    }
}
