package com.google.android.maps.dalrorio.app;

/**
 * Told once something it waits for is ready.
 */
public interface ReadyCallback {

  void onReady();
}
