/*
 * Runnable that WizardManager.showRouteFromPanel posts to the UI handler; when run, it passes its
 * stored code and touch event to the map controller's dispatch.
 */
package com.google.googlenav.ui.wizard;

import input.TouchEvent;

class DeferredDispatchTask implements Runnable {
    final int code;
    final TouchEvent event;
    final WizardManager manager;

    DeferredDispatchTask(WizardManager wizardManager, int i, TouchEvent touchEvent) {
        this.manager = wizardManager;
        this.code = i;
        this.event = touchEvent;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.manager.mapController.dispatch(this.code, this.event);
    }
}
