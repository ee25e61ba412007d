package com.google.googlenav.ui.wizard;

import com.google.googlenav.PlaceSearchListener;
import com.google.googlenav.PlaceSearchRequest;
import com.google.googlenav.PlaceSearchResult;

class SearchResultHandler implements PlaceSearchListener {
    final FriendWizardController controller;
    
    SearchResultHandler(FriendWizardController controller) {
        this.controller = controller;
    }

    @Override
    public void onSearchComplete(PlaceSearchRequest results) {
        // Only the first result is used. An empty search passes null.
        PlaceSearchResult friend = results.getResultCount() > 0 ? results.getResult(0) : null;
        controller.listener.onResults(friend);
    }
}
