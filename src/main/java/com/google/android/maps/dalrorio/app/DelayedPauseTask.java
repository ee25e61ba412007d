/*
 * Posted by schedulePauseTask to fire after the idle timeout; it pauses navigation and sets
 * resumePending.
 */
package com.google.android.maps.dalrorio.app;

class DelayedPauseTask implements Runnable {

  final NavigationController controller;
  
  DelayedPauseTask(NavigationController controller) {    
    this.controller = controller;
  }
  
  @Override
  public void run() {
    controller.pauseNavigation();
  }

}
