package com.google.android.maps.dalrorio.app;

/**
 * Callback receiving a single int result when an operation finishes.
 */
interface IntCallback {
   void onResult(int value);
}
