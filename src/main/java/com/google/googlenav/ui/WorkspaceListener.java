/*
 * Forwards each index change to the workspace, making the new index its current screen.
 */
package com.google.googlenav.ui;

/*package*/ class WorkspaceListener implements IndexListener {
  final Workspace workspace;
  WorkspaceListener(Workspace workspace) {
    this.workspace = workspace;
  }
  @Override
  public void onIndexChanged(int newIndex) {
    workspace.setCurrentScreen(newIndex);
  }
}
