/*
 * Marks every section of the view for reload, then reloads only the visible one. Before any page
 * is selected the position is -1, and nothing reloads.
 */
package com.google.googlenav.ui.wizard;

import java.util.List;

class TabRefreshRunnable implements Runnable {
  final TabbedWizardView page;

  TabRefreshRunnable(TabbedWizardView t) {
    page = t;
  }

  @Override
  public void run() {
    for (TabSection tab : (List<TabSection>) page.tabs) {
      tab.markDirty();
    }
    if (page.currentPosition >= 0) {
      ((TabSection) page.tabs.get(page.currentPosition)).refreshIfDirty();
    }
  }
}
