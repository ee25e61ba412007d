package com.google.googlenav.ui.wizard;

class ControllerStepListener implements WizardListener2 {

    final FriendSetupController2 owner;

    ControllerStepListener(
            FriendSetupController2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAccept() {
        // Accept records the confirmation before closing the view; decline leaves confirmed
        // unchanged and shows loading.
        owner.confirmed = true;
        owner.view.close();
    }

    @Override
    public void onDecline() {
        owner.view.showLoading();
    }

}
