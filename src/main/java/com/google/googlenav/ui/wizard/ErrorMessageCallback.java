package com.google.googlenav.ui.wizard;

/**
 * Callback that receives an error message text to be shown.
 */
public interface ErrorMessageCallback {
  
  void showError(String message);
}
