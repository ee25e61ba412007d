/*
 * Turns view actions into controller work. Searches go to LocationSearchController.search; place
 * selection, retry and close go to the controller's WizardHost; and an entered address opens the
 * invite step with an ActionCallbacks to receive its outcome.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;

class WizardControllerCallbacks implements WizardCallback {
    final LocationSearchController owner;

    WizardControllerCallbacks(LocationSearchController controller) {
        this.owner = controller;
    }

    @Override
    public void onNext() {
        // Next runs the same search as onSearch but with no query text.
        this.owner.search(null);
    }

    @Override
    public void onSearch(String str) {
        this.owner.search(str);
    }

    @Override
    public void onPlaceSelected(CheckinInfo checkinInfo) {
        this.owner.listener.onPlaceUpdated(checkinInfo);
    }

    @Override
    public void onRetry() {
        this.owner.listener.onMenuRefresh();
    }

    @Override
    public void onAddressEntered(String str) {
        InviteData inviteData = new InviteData();
        // A null address is replaced, so the query is never null.
        inviteData.query = str == null ? "" : str;
        inviteData.selectedLocation = this.owner.lastResult;
        inviteData.place = this.owner.mapState.getCurrentLocation();
        // Help stays off until ActionCallbacks gets a result or a cancel from the invite step.
        this.owner.view.setHelpEnabled(false);
        inviteData.resultHandler = new ActionCallbacks(this);
        this.owner.activity.showInvite(inviteData);
    }

    @Override
    public void onClose() {
        this.owner.listener.onRefresh();
    }
}
