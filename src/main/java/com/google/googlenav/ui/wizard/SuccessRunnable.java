/*
 * Reports a successful location fix on the UI handler: unsubscribes the wizard's fix listener,
 * refreshes the host and answers true.
 */
package com.google.googlenav.ui.wizard;

class SuccessRunnable implements Runnable {
    final LocationWizardFixListener parent;

    SuccessRunnable(LocationWizardFixListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.page.clearLocationRequest();
        this.parent.page.host.refreshIfVisible();
        this.parent.callback.onResult(true);
    }
}
