/*
 * Moves the pager by a fixed step (TabbedWizardView binds -1 and +1) with a smooth scroll.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

/**
 * Click listener for prev/next page buttons.
 */
class PageStepClickListener implements View.OnClickListener {
  final int offset;
  final TabbedWizardView page;

  PageStepClickListener(TabbedWizardView tabbedWizardView, int offset) {
    this.page = tabbedWizardView;
    this.offset = offset;
  }

  @Override
  public void onClick(View view) {
    final int pos = page.pager.getCurrentItem() + offset;
    // Steps past either end are dropped: on page 0 the previous button gives -1, and nothing
    // moves.
    if (pos >= 0 && pos < page.adapter.getCount()) {
      page.pager.setCurrentItem(pos, true);
    }
  }
}
