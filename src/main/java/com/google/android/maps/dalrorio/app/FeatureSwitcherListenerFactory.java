package com.google.android.maps.dalrorio.app;

import android.content.Context;

import app.layers.ClickListenerFactory;
import app.layers.LayerClickHandler;
import app.layers.LayerItemClickListener;
import app.layers.LayerPopup;

public class FeatureSwitcherListenerFactory implements ClickListenerFactory {

    public final Context context;

    public FeatureSwitcherListenerFactory(Context context) {
        this.context = context;
    }

    @Override
    public LayerItemClickListener createItemClickListener(LayerPopup popup, LayerClickHandler handler) {
        // Wraps the handler so the popup is dismissed before the handler sees the item. The
        // wrapper itself is never null.
        return new FeatureSwitcherItemClickListener(context, new DismissingItemListener(this, popup, handler));
    }
}
