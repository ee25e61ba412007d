package com.google.android.maps.dalrorio.app;

import android.view.View;

class LayersClickListener implements View.OnClickListener {

    final UIEventHandler owner;

    LayersClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    /**
     * Opens the layer panel. No search area is known here, so layer requests go without one.
     */
    @Override
    public void onClick(View v) {
        owner.showRouteSelection(null);
    }

};
