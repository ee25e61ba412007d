/*
 * Completes AddressPickerScreen.sendProtoRequest, and both outcomes refresh the host first. On
 * success, field 6 of the reply becomes a PlaceRef stored in the SyncHost that sent the request,
 * and the tabs are refreshed; on failure a short toast is shown.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.TextFormatter;

import app.places.PlaceRef;
import app.places.SyncCallback;
import app.places.SyncHost;

class ResponseHandler implements SyncCallback {
    final AddressPickerScreen owner;
    final SyncHost service;

    ResponseHandler(AddressPickerScreen owner, SyncHost service) {
        this.owner = owner;
        // The store the request was sent to is kept here, so the reply is stored back into that
        // same store.
        this.service = service;
    }

    @Override
    public void onSuccess(ProtoBuf message) {
        owner.host.refreshIfVisible();
        ProtoBuf entry = message.getProtoBuf(6);
        PlaceRef ref = new PlaceRef(entry);
        service.getStore().storeItem(ref);
        ((TabbedWizardView) owner.currentDialog).refreshTabs();
    }

    @Override
    public void onFailure() {
        owner.host.refreshIfVisible();
        TextFormatter.showToast(779, Toast.LENGTH_SHORT);
    }
}
