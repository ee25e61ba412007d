package com.google.android.maps.dalrorio.vector;

/**
 * Follows the life of the activity that shows the map.
 */
public interface LifecycleListener {

  void pause();

  void resume();

  void destroy();
}
