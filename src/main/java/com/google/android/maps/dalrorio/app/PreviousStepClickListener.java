/*
 * Shows the step before the one the navigation state holds, with updateState false. A click does
 * nothing when no step is held.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

import directions2.DirectionsStep;

class PreviousStepClickListener implements View.OnClickListener {

    final UIEventHandler owner;

    PreviousStepClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DirectionsStep rp = owner.controller.getState();
        if (rp != null) {
            owner.showStep(rp.getPrevious(), false);
        }
    }

};
