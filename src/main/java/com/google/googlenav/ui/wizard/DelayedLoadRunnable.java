/*
 * Holds a LocationFix for a LocationWizardPage. When run, it posts an ApplyResultRunnable to the
 * host's UI handler, and the fix is applied there.
 */
package com.google.googlenav.ui.wizard;

import location2.LocationFix;

class DelayedLoadRunnable implements Runnable {
  final LocationFix request;
  final LocationWizardPage owner;

  DelayedLoadRunnable(LocationWizardPage owner, LocationFix request) {
    this.owner = owner;
    this.request = request;
  }

  @Override
  public void run() {
    // ApplyResultRunnable reads request and owner back through this object.
    owner.host.getUiHandler().postRunnable(new ApplyResultRunnable(this), true);
  }
}
