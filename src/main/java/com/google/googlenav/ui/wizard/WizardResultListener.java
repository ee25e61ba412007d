package com.google.googlenav.ui.wizard;

import com.google.googlenav.Place;
import com.google.googlenav.RequestFilter;
import com.google.googlenav.SearchResult;

import directions.Waypoint;

/**
 * Receives results of the search started in confirmAndSubmit. The match becomes the destination,
 * which ends MSG_SEARCHING.
 */
class WizardResultListener implements RequestFilter {
    final LocationWizard wizardPage;

    WizardResultListener(LocationWizard page) {
        this.wizardPage = page;
    }

    @Override
    public void onResult(Place match, SearchResult result) {
        Waypoint place = Waypoint.fromPlace(match);
        this.wizardPage.submitLocation(place, result);
    }
}
