/*
 * Reports the confirmation step back to an InitialFriendSetupController: accepting marks it
 * confirmed and closes its view, and declining shows the view's loading state.
 */
package com.google.googlenav.ui.wizard;

class ControllerStepListener implements ConfirmWizardListener {

    final InitialFriendSetupController owner;

    ControllerStepListener(
            InitialFriendSetupController owner) {
        this.owner = owner;
    }

    @Override
    public void onAccept() {
        owner.confirmed = true;
        owner.view.close();
    }

    @Override
    public void onDecline() {
        owner.view.showLoading();
    }

}
