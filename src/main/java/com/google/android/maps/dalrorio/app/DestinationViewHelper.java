/*
 * Sets up the destination screen of a DestinationActivity. setupViews binds the secondary layer
 * menu and the free-drive click handler. It also creates the destination adapter and finds the
 * travel-mode selector, storing both in the activity's fields. setTravelModeVisible reads
 * activity.travelModeSelector, so setupViews must run first.
 */
package com.google.android.maps.dalrorio.app;

import android.view.Menu;
import android.view.View;

import app.layers.LayerMenuController;
import com.google.android.maps.dalrorio.widgets.TravelModeSelector;

class DestinationViewHelper {
    final DestinationActivity activity;

    DestinationViewHelper(DestinationActivity destinationActivity) {
        activity = destinationActivity;
    }

    public void setTravelModeVisible(boolean visible) {
        if (!visible) {
            activity.findViewById(0x7f1000d3).setVisibility(View.GONE);
            activity.travelModeSelector.setVisibility(View.GONE);
        } else {
            activity.findViewById(0x7f1000d3).setVisibility(View.VISIBLE);
            activity.travelModeSelector.setVisibility(View.VISIBLE);
        }
    }

    public void setupViews() {
        View layerMenuAnchor = activity.findViewById(0x7f1000d1);

        FeatureSwitcherListenerFactory menuSource = new FeatureSwitcherListenerFactory(activity.getApplicationContext());
        // The secondary controller must be initialized before getSecondaryInstance is called to
        // bind it to the anchor view.
        LayerMenuController.initSecondary(menuSource, null);
        LayerMenuController.getSecondaryInstance().bindView(layerMenuAnchor, null);

        activity.findViewById(0x7f1000d4).setOnClickListener(new DestinationClickListener(this));

        activity.defaultAdapter = createDestinationAdapter();
        // One adapter object serves as both defaultAdapter and mapState.
        activity.mapState = activity.defaultAdapter;
        activity.travelModeSelector = (TravelModeSelector)activity.findViewById(0x7f10014c);
        activity.travelModeSelector.setTravelModeChangedListener(
            new TravelModeRedrawListener(this));
    }

    /**
     * Subclasses may override this. This version turns on voice search when a speech recognizer
     * exists and uses the non-navigation layout.
     */
    protected DestinationListAdapter createDestinationAdapter() {
        return DestinationListAdapter.createDirectionsAdapter(activity,
            activity.history, DalroRioApp.hasSpeechRecognizer(activity), false);
    }

    public void hideMenuItems(Menu menu) {
        menu.findItem(0x7f1004b1).setVisible(false);
    }

    public void onStop() {
    }
}
