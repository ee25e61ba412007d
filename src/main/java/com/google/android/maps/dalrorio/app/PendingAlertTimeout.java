/*
 * Posted after a delay, this force-completes the alert under the alert's own lock unless onResult
 * has already cleared its timeout.
 */
package com.google.android.maps.dalrorio.app;

class PendingAlertTimeout implements Runnable {
  final PendingAlert owner;

  PendingAlertTimeout(PendingAlert owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    synchronized (owner) {
      if (owner.timeout != null) {
        owner.timeout = null;
        owner.forceComplete();
      }
    }
  }
}
