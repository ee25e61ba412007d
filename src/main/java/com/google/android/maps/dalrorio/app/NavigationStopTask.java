/*
 * Posted by postStopTask after its delay; when run, the service finishes or shows its activity.
 */
package com.google.android.maps.dalrorio.app;

class NavigationStopTask implements Runnable {

  final NavigationController controller;
  
  NavigationStopTask(NavigationController controller) {    
    this.controller = controller;
  }
  
  @Override
  public void run() {
    controller.navigationService.finishOrShowActivity();
  }

}
