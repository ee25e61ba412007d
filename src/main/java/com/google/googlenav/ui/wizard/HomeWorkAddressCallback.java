/*
 * Receives the result of saving a home or work address from HistorySummaryWizard.updateAddress,
 * writes the saved text into the open commute dialog and shows a confirmation message.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.view.dialog.CommuteSummaryDialog;

class HomeWorkAddressCallback implements AddressWizardListener {

    final HistorySummaryWizard owner;
    final AddressType addressType;

    HomeWorkAddressCallback(
            HistorySummaryWizard owner,
            AddressType addressType) {
        this.owner = owner;
        this.addressType = addressType;
    }

    @Override
    public void onCancelled() {}

    @Override
    public void onSaved(ProtoBuf request, ProtoBuf response) {
        // Field 4 of the request holds the text updateAddress copied from the address, so the
        // dialog shows what was sent.
        String snippet = request.getString(4);
        switch(addressType) {
        // The cast expects the wizard's current dialog to be the CommuteSummaryDialog created in
        // onResult.
        case HOME:
            ((CommuteSummaryDialog) owner.currentDialog).setHomeTime(snippet);
            break;
        case WORK:
            ((CommuteSummaryDialog) owner.currentDialog).setWorkTime(snippet);
            break;
        default:
            // Nothing to do.
        }
        owner.host.getMapController().showMessage(StringResources.getString(329));
    }

}
