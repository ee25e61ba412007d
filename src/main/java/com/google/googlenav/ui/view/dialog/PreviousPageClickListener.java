/*
 * Moves the owner's pager back one page when clicked.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

  class PreviousPageClickListener implements View.OnClickListener {

    final   TimeRangeDialogView owner;
     PreviousPageClickListener(TimeRangeDialogView owner){
       this.owner = owner;
       }

    @Override
    public void onClick(View v) {
      int currentPage = owner.pager.getCurrentItem();
      // A click on page 0 does nothing, so the index never goes below zero.
      if (currentPage > 0) {
        owner.pager.setCurrentItem(currentPage - 1);
      }
    }
  }
