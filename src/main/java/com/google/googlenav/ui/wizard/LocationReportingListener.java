package com.google.googlenav.ui.wizard;

/**
 * A simple callback for the dialog steps.
 */
public interface LocationReportingListener {
  /**
   * LocationReportingWizard keeps one of these per start and clears it on dismiss.
   */
  void onAccepted();
  void onDeclined();
}
