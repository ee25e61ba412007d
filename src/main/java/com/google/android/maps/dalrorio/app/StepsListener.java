package com.google.android.maps.dalrorio.app;

import directions2.RouteOption;

/**
 * Interface for receiving route options.
 */
public interface StepsListener {

  /**
   * Receives all route options together in one array.
   */
  public void onSteps(RouteOption[] routes);  

}
