package com.google.googlenav.ui.view.android;

/**
 * Calls {@link PanelDialog#refreshContent()} on the thread that runs it.
 */
class PanelRefreshRunnable implements Runnable {
  final PanelDialog dialog;

  PanelRefreshRunnable(PanelDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    dialog.refreshContent();
  }
}
