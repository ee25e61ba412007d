/*
 * Passes FriendListScreen's outcomes to AddFriendStep: cancel closes the wizard, and a chosen
 * friend opens a new wizard for that friend, with RefreshListener set to reload the list when it
 * finishes.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.common.io.protocol.ProtoBuf;

class FriendListCallbackAdapter implements FriendListCallback {
    final AddFriendStep owner;

    FriendListCallbackAdapter(AddFriendStep owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.closeWizard();
    }

    @Override
    public void onResult(ProtoBuf result) {
        // A null proto is ignored; the new wizard receives the map controller's current request.
        if (result != null) {
            WizardState state = new WizardState();
            state.mapContext = new CheckinInfo(result);
            state.request = owner.host.getMapController().getCurrentRequest();
            state.onDone = new RefreshListener(this);
            owner.host.showWizard(state);
        }
    }
}
