/*
 * Reports a failed location request on the UI handler: unsubscribes the wizard's fix listener,
 * refreshes the host and answers false.
 */
package com.google.googlenav.ui.wizard;

class FailureRunnable implements Runnable {
    final LocationWizardFixListener parent;

    FailureRunnable(LocationWizardFixListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.page.clearLocationRequest();
        this.parent.page.host.refreshIfVisible();
        this.parent.callback.onResult(false);
    }
}
