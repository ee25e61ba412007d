package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.SnapToPlaceListener;

import java.util.List;

/**
 * Forwards snap-to-place results to the controller's listener.
 */
class ProtoListener implements SnapToPlaceListener {
    final FriendWizardController controller;
    
    ProtoListener(FriendWizardController controller) {
        this.controller = controller;
    }

    @Override
    public void onResults(ProtoBuf event, List snapToPlaces,
                          ProtoBuf peopleInfo, long requestSentTimeMsec) {
        // Only the place list is forwarded, on the UI thread. The event, people info and send time
        // are dropped.
        controller.locationSource.postRunnable(
            () -> controller.listener.onListLoaded(snapToPlaces), false);
    }

    @Override
    public void onEmpty(long requestSentTimeMsec) {
        // An empty result is forwarded as a null list, not an empty one.
        controller.locationSource.postRunnable(() -> controller.listener.onListLoaded(null), false);
    }
    
}
