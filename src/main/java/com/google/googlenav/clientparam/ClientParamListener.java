package com.google.googlenav.clientparam;

/**
 * Told when new client parameters have arrived from the server.
 */
public interface ClientParamListener {
  void refreshData();
}
