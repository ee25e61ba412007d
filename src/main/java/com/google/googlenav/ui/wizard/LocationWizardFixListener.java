/*
 * Turns location provider callbacks into posts on the host's UI handler: a location change posts
 * SuccessRunnable, a source event posts FailureRunnable.
 */
package com.google.googlenav.ui.wizard;

class LocationWizardFixListener implements location2.LocationFixListener {
    final LocationWizard page;
    final BooleanCallback callback;

    LocationWizardFixListener(LocationWizard page, BooleanCallback callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(geo.GeoPoint point, location2.LocationProvider receiver) {
        // The point is not passed on; the callback only learns that a fix arrived, as true.
        page.host.getUiHandler().postRunnable(new SuccessRunnable(this), false);
    }

    @Override
    public void onSourceEvent(int status, location2.LocationProvider receiver) {
        page.host.getUiHandler().postRunnable(new FailureRunnable(this), false);
    }
}
