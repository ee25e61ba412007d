/*
 * Moves the owner's pager forward one page when clicked.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

  class NextPageClickListener implements View.OnClickListener {
   final   TimeRangeDialogView owner;
     NextPageClickListener(TimeRangeDialogView owner){
       this.owner = owner;
    }

    @Override
    public void onClick(View v) {
      int currentPage = owner.pager.getCurrentItem();
      // Pages run from 0 to 2, so a click on page 2 does nothing, and a click on page 1 moves to
      // page 2.
      if (currentPage < 2) {
        owner.pager.setCurrentItem(currentPage + 1);
      }
    }
  }
