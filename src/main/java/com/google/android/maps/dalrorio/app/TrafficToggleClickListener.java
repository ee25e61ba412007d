package com.google.android.maps.dalrorio.app;

import android.view.View;

class TrafficToggleClickListener implements View.OnClickListener {

    final UIEventHandler owner;

    TrafficToggleClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Passes whether voice guidance is on, which mutes it when on, so each click flips it.
        owner.setNavigationMode(owner.controller.getRouteManager().isVoiceGuidanceOn());
    }

};
