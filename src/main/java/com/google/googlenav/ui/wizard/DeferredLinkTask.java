/*
 * Runnable posted by showLinkedContent that, once the UI handler runs it, shows the stored saved
 * route through the map controller's showRoute.
 */
package com.google.googlenav.ui.wizard;

import directions.DirectionsRoute;

class DeferredLinkTask implements Runnable {
    final WizardManager manager;
    final DirectionsRoute route;

    DeferredLinkTask(WizardManager wizardManager, DirectionsRoute directionsRoute) {
        this.manager = wizardManager;
        this.route = directionsRoute;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.manager.mapController.showRoute(this.route);
    }
}
