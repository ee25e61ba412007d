/*
 * Receives the home/work address picker's result: the saved data is wrapped in a PlaceRef, stored
 * in the home SyncHost's store, and the picker's tabs are refreshed. A cancel does nothing.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import app.places.MyPlacesContext;
import app.places.PlaceRef;
import app.places.SyncHost;

class HomeWorkResponseListener implements AddressWizardListener {
    final AddressPickerScreen owner;

    HomeWorkResponseListener(AddressPickerScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onSaved(ProtoBuf requestProto, ProtoBuf resultData) {
        SyncHost syncHost = MyPlacesContext.getInstance().getHomeStore();
        PlaceRef ref = new PlaceRef(resultData);
        syncHost.getStore().storeItem(ref);
        ((TabbedWizardView) owner.currentDialog).refreshTabs();
    }

    @Override
    public void onCancelled() {
    }
}
