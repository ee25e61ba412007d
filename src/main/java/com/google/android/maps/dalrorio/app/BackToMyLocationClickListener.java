/*
 * Turns a button click into a call to the owner's recenter, which sends the current navigation
 * state back to location.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class BackToMyLocationClickListener implements View.OnClickListener {

    final UIEventHandler owner;

    BackToMyLocationClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.recenter();
    }

};
