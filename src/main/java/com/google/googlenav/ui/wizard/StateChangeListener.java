package com.google.googlenav.ui.wizard;

import android.widget.CompoundButton;

import app.layers.LayerAdapter;
import app.layers.LayerClickHandler;
import app.layers.LayerItem;
import offline.api.OfflineMapController;
import offline.api.OfflineState;
import offline.api.OfflineStateListener;

/**
 * Closes the tab host wizard on a layer choice; or, built for a sound check, settles a deferred
 * check of the first box. OK applies it; any other state unchecks the box, stopping the controller
 * first on MISSING_DATA.
 */
class StateChangeListener extends LayerClickHandler implements OfflineStateListener {
    final TabHostPage parent;
    final CompoundButton button; 
    final SoundCheckListener listener;
    final OfflineMapController controller;

    StateChangeListener(TabHostPage page) {
        super();
        parent = page;
        button = null;
        listener = null;
        controller = null;
    }

    StateChangeListener(final SoundCheckListener listener,
        final CompoundButton button, final OfflineMapController controller) {
        super();
        parent = null;
        this.listener = listener;
        this.button = button;
        this.controller = controller;
    }

    @Override
    public void onItemSelected(LayerItem item) {
        // Selecting the my-places layer keeps the wizard open; any other item closes it.
        if (item != LayerAdapter.myPlacesLayer) {
            parent.parent.closeWizard();
        }
    }

    @Override
    public void onStateChanged(OfflineState state) { 
        if (state == OfflineState.OK) {
            listener.applyChange(button);
        } else {
            if (state == OfflineState.MISSING_DATA) {
                controller.stop();
            }
            button.setChecked(false);
        }
    }
}
