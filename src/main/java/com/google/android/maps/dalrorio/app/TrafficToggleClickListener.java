package com.google.android.maps.dalrorio.app;

import android.view.View;

class TrafficToggleClickListener implements View.OnClickListener {

    final UIEventHandler owner;

    TrafficToggleClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Passes the opposite of the current muted flag, so each click flips it.
        owner.setNavigationMode(!owner.controller.getRouteManager().isMuted());
    }

};
