/*
 * Task that logs one install-receiver event when run; the stored receiver is not used.
 */
package com.google.googlenav.android;

import log.UserEventReporter;

class InstallReceiverCallback implements Task {
  
  final InstallReceiver receiver;
  
  InstallReceiverCallback(InstallReceiver receiver) {
    this.receiver = receiver;
  }
  
  @Override
  public void run() {
    UserEventReporter.logMessage("InstallReceiver", "rsc");
  }
}
