package com.google.android.maps.dalrorio.app;

import app.layers.LayerClickHandler;
import app.layers.LayerItem;
import app.layers.LayerPopup;

class DismissingItemListener extends LayerClickHandler {
    /**
     * Dismissed first on every selection. The delegate is optional and may be null.
     */
    final LayerPopup dismissAction;
    final LayerClickHandler delegate;
    final FeatureSwitcherListenerFactory factory;

    DismissingItemListener(FeatureSwitcherListenerFactory factory,
            LayerPopup dismissAction, LayerClickHandler delegate) {
        super();
        this.factory = factory;
        this.dismissAction = dismissAction;
        this.delegate = delegate;
    }

    @Override
    public void onItemSelected(LayerItem item) {
        this.dismissAction.dismiss();
        if (delegate != null) {
            delegate.onItemSelected(item);
        }
    }
}
