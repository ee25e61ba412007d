/*
 * Callback that receives a single integer result code from a request.
 */
package com.google.googlenav;

public interface ResultCallback {

  void onResult(int result);
}
