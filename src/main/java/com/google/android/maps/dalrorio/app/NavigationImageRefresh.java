package com.google.android.maps.dalrorio.app;

class NavigationImageRefresh implements Runnable {

    final NavigationImageView view;

    NavigationImageRefresh(NavigationImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Reads currentLeg when run, not when constructed.
        view.updateLeg(view.currentLeg, false);
    }
}
