/*
 * Runnable holding a workspace reference whose run does nothing.
 */
package com.google.googlenav.ui;

/*package*/ class NoOpRunnable implements Runnable {
  final Workspace workspace;
  NoOpRunnable(Workspace workspace) {
    this.workspace = workspace;
  }
  @Override
  public void run() {}
}
