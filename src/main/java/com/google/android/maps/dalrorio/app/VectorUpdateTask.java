/*
 * Runnable that calls the UI event handler's update each time it is run.
 */
package com.google.android.maps.dalrorio.app;

class VectorUpdateTask implements Runnable {

  final AlertController owner;
  final UIEventHandler target;

  VectorUpdateTask(AlertController owner, UIEventHandler target) {
    this.owner = owner;
    this.target = target;
  }

  @Override
  public void run() {
    target.update();
  }
}
