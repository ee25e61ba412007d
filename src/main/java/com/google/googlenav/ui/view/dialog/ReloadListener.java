/*
 * Listens to a TipList for a ListPopulator. On each change it refreshes the dialog's audiences at
 * once, then posts a ReloadRunnable to the container's message queue, which reloads the list only
 * if the layer is still active and the dialog still showing. Clears are ignored.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.ViewGroup;

import com.google.googlenav.TipListListener;
import com.google.googlenav.ui.view.android.DialogView;
import app.layer.Layer;

class ReloadListener implements TipListListener {
    final ViewGroup container;
    final ListPopulator owner;
    final Layer screen;
    final DialogView view;

    ReloadListener(ListPopulator listPopulator, DialogView dialogView, ViewGroup viewGroup, Layer layer) {
        this.owner = listPopulator;
        this.view = dialogView;
        this.container = viewGroup;
        this.screen = layer;
    }

    @Override // com.google.googlenav.TipListListener
    public void onChanged() {
        this.view.refreshAudiences();
        // Posting defers the reload until the UI thread runs the container's queue, so the
        // activity and showing checks happen then, not now.
        this.container.post(new ReloadRunnable(this));
    }

    @Override // com.google.googlenav.TipListListener
    public void onCleared() {
    }
}
