/*
 * Callback interface with a single no-argument action hook, onAction.
 */
package com.google.android.maps.dalrorio.app;

public interface ActionCallback {

  public void onAction();

}
