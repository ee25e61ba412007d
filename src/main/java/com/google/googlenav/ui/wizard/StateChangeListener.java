package com.google.googlenav.ui.wizard;

import app.layers.LayerAdapter;
import app.layers.LayerClickHandler;
import app.layers.LayerItem;

class StateChangeListener extends LayerClickHandler {
    final TabHostPage parent;

    StateChangeListener(TabHostPage page) {
        super();
        parent = page;
    }

    @Override
    public void onItemSelected(LayerItem item) {
        // Selecting the my-places layer keeps the wizard open; any other item closes it.
        if (item != LayerAdapter.myPlacesLayer) {
            parent.parent.closeWizard();
        }
    }
}
