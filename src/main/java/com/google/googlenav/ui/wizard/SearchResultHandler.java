package com.google.googlenav.ui.wizard;

import com.google.googlenav.GeocodeListener;
import com.google.googlenav.GeocodeRequest;
import com.google.googlenav.GeocodeResult;

class SearchResultHandler implements GeocodeListener {
    final FriendWizardController controller;
    
    SearchResultHandler(FriendWizardController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(GeocodeRequest results) {
        // Only the first result is used, on the UI thread. An empty search passes null.
        GeocodeResult friend = results.getResultCount() > 0 ? results.getResult(0) : null;
        controller.locationSource.postRunnable(() -> controller.listener.onResults(friend), false);
    }
}
