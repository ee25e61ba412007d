/*
 * Keeps the previous and next buttons in step with the page the pager selects.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

  class TimeRangePageListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {

  final  TimeRangeDialogView owner;
    TimeRangePageListener(TimeRangeDialogView owner) {
      this.owner = owner;
    }

    @Override
    public void onPageSelected(int i) {
      // Page 0 hides previous and page 2 hides next. INVISIBLE keeps each button's layout space,
      // so the other button does not shift.
      owner.previousButton.setVisibility(i > 0 ? View.VISIBLE : View.INVISIBLE);
      owner.nextButton.setVisibility(i < 2 ? View.VISIBLE : View.INVISIBLE);
    }
  }
