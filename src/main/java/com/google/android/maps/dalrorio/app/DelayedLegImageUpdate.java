package com.google.android.maps.dalrorio.app;

import directions2.DirectionsStep;

class DelayedLegImageUpdate implements Runnable {

    final NavigationImageView view;
    /**
     * Captured at construction, so run shows this leg even if the view's leg has changed since.
     */
    final DirectionsStep leg;

    DelayedLegImageUpdate(NavigationImageView view, DirectionsStep leg) {
        this.view = view;
        this.leg = leg;
    }

    @Override
    public void run() {
        view.updateLeg(leg, false);
    }
}
