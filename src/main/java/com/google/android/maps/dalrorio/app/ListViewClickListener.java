/*
 * Opens the route list. A click calls the owner's showListView, which does the main-thread check
 * first.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class ListViewClickListener implements View.OnClickListener {

    final UIEventHandler owner;

    ListViewClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showListView();
    }

};
