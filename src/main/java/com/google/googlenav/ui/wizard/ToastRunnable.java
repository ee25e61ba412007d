package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;

/**
 * Shows the long toast with string 1320 that syncSettings posts to the UI handler when the
 * preferences update fails.
 */
class ToastRunnable implements Runnable {
  final ReportingManager manager;

  ToastRunnable(ReportingManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    // The context comes from TextFormatter rather than from the manager, and the toast is shown on
    // whatever thread runs this runnable.
    Toast.makeText(
        TextFormatter.getContext(),
        StringResources.getString(1320),
        Toast.LENGTH_LONG).show();
  }
}
