/*
 * Posted by StateListener for each location source status change; it stores the status so
 * getLastStatus returns the last one run.
 */
package com.google.android.maps.dalrorio.app;

class StateUpdateTask implements Runnable {

  final StateListener listener;
  final int status;
  
  StateUpdateTask(StateListener listener, int status) {
    this.listener = listener;
    this.status = status;
  }
  
  @Override
  public void run() {
    listener.controller.setLastStatus(status);
  }

}
