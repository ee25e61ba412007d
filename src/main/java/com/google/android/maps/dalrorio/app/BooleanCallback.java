/*
 * Single-method callback that hands a boolean result to its implementer.
 */
package com.google.android.maps.dalrorio.app;

public interface BooleanCallback {
   public void onResult(boolean result);
}
