package com.google.googlenav.ui.view.dialog;

import app.leaderboard.LeaderboardData;
import app.leaderboard.LeaderboardListener;

 /**
  * Delivers the result of one page's request to that page by its fixed index.
  */
 class PageLoadCallback implements LeaderboardListener {

 final  TimeRangeDialogView owner;
  final  int pageIndex;

    PageLoadCallback(TimeRangeDialogView owner, int pageIndex) {
      this.owner = owner;
      this.pageIndex = pageIndex;
    }

    @Override
    public void onDataReady(LeaderboardData leaderboard) {
      // Partial results are appended to the page's board. The list is bound only on completion.
      owner.getPageData(pageIndex).addEntries(leaderboard.getBoardEntries());
    }

    @Override
    public void onLoaded(LeaderboardData leaderboard) {
      owner.setPageTitle(pageIndex, leaderboard.getTimeText());
      owner.showPage(pageIndex);
      owner.setLoading(false);
    }

    @Override
    public void onError() {
      // On error the page keeps whatever it showed; only the shared overlay is cleared.
      owner.setLoading(false);
    }
  }
