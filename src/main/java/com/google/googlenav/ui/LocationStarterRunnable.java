/*
 * Posted by LocationStarter.start when signed out; invokes the starter's confirm listener.
 */
package com.google.googlenav.ui;

/*package*/ class LocationStarterRunnable implements Runnable {
  final LocationStarter starter;
  LocationStarterRunnable(LocationStarter loc) {
    this.starter = loc;
  }
  @Override
  public void run() {
    starter.getConfirmListener().confirm();
  }
}
