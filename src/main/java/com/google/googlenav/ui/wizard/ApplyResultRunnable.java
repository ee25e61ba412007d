/*
 * Runs on the UI handler after DelayedLoadRunnable posts it, and passes the request's point to the
 * owner page.
 */
package com.google.googlenav.ui.wizard;

class ApplyResultRunnable implements Runnable {
  final DelayedLoadRunnable parent;

  ApplyResultRunnable(DelayedLoadRunnable parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    // Does nothing once the owner's pendingRequest is null.
    if (parent.owner.pendingRequest != null) {
      parent.owner.onLocationReady(parent.request.getPoint());
    }
  }
}
