/*
 * When a tip card is clicked, adds that tip's id to the tip store reached through the owning
 * populator's app component, controller and layer state.
 */
package com.google.googlenav.ui.view.dialog;

import app.cards.TipListener;
import com.google.googlenav.Tip;

class ItemAddListener implements TipListener {
    final ListPopulator owner;

    ItemAddListener(ListPopulator listPopulator) {
        this.owner = listPopulator;
    }

    @Override // app.cards.TipListener
    public void onTipClicked(Tip tip) {
        this.owner.getAppComponent().getAppController().getLayerState().getTipStore().add(tip.getId());
    }
}
