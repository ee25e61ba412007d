package com.google.googlenav.ui.wizard;

class CompletionRunnable implements Runnable {
  final LocationWizardPage owner;

  CompletionRunnable(LocationWizardPage owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      // A pending request gets the last fix; without one, the places around my location are requested.
      if (owner.locationManager.hasFix()) {
        if (owner.pendingRequest != null) {
          owner.onLocationReady(owner.locationManager.getLastFix().getPoint());
        } else {
          owner.useMyLocation();
        }
      }
    } finally {
      // The finally block clears listenerRegistered under the owner's lock even when handling the
      // fix throws, so a listener can be registered again.
      synchronized (owner.lock) {
        owner.listenerRegistered = false;
      }
    }
  }
}
