/*
 * Retry listener for showErrorDialog: the positive button resends sendProtoRequest with the same
 * type, which shows a progress step again.
 */
package com.google.googlenav.ui.wizard;

class RetryDialogListener implements ConfirmationListener {
    final AddressPickerScreen owner;
    /**
     * Holds the type passed to showErrorDialog.
     */
    final int position;

    RetryDialogListener(AddressPickerScreen owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onPositive(boolean checked) {
        owner.sendProtoRequest(position);
    }

    @Override
    public void onNegative(boolean checked) {
    }

    @Override
    public void onCancel(boolean state) {
    }
}
