/*
 * Receives the outcome of the invite step that WizardControllerCallbacks.onAddressEntered opens,
 * and passes it through the controller to its WizardHost and view.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;

class ActionCallbacks implements SleepEvent {
    final WizardControllerCallbacks callbacks;

    ActionCallbacks(WizardControllerCallbacks wizardControllerCallbacks) {
        this.callbacks = wizardControllerCallbacks;
    }

    @Override // com.google.googlenav.ui.wizard.SleepEvent
    public void onResult(CheckinInfo checkinInfo) {
        this.callbacks.owner.listener.onPlaceUpdated(checkinInfo);
        // Help was turned off before the invite step opened, so both the result and the cancel
        // path turn it back on; hide and show requests leave it as it is.
        this.callbacks.owner.view.setHelpEnabled(true);
    }

    @Override // com.google.googlenav.ui.wizard.SleepEvent
    public void onCancel() {
        this.callbacks.owner.view.setHelpEnabled(true);
    }

    @Override // com.google.googlenav.ui.wizard.SleepEvent
    public void onHideRequested() {
        this.callbacks.owner.listener.hideView();
    }

    @Override // com.google.googlenav.ui.wizard.SleepEvent
    public void onShowRequested() {
        this.callbacks.owner.listener.showView();
    }
}
