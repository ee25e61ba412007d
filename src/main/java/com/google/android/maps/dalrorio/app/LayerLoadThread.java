/*
 * Runs the manager's layer-info loading on its own background thread.
 */
package com.google.android.maps.dalrorio.app;

class LayerLoadThread extends Thread {

  final LayerManager manager;

  LayerLoadThread(LayerManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    this.manager.loadLayerInfo();
  }

}
