package com.google.googlenav.friend;

/**
 * Told whether an opt-in request succeeded.
 */
public interface OptInRequestListener {

  void onSuccess();

  void onFailure();
}
