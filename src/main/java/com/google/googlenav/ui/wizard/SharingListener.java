package com.google.googlenav.ui.wizard;

/**
 * API for a SharingWizard to notify its listeners when it is finished.
 */
public interface SharingListener {
  /**
   * onFinished carries no result; onResult reports whether the wizard was canceled.
   */
  void onFinished();
  void onResult(boolean canceled);
}
