package com.google.googlenav.ui.view.dialog;

import android.os.Handler;
import android.os.Looper;

import app.leaderboard.LeaderboardData;
import app.leaderboard.LeaderboardListener;

 /**
  * Delivers the result of one page's request to that page by its fixed index. The answer comes on
  * the dispatcher's thread; the page's views change on the UI thread.
  */
 class PageLoadCallback implements LeaderboardListener {

 final  TimeRangeDialogView owner;
  final  int pageIndex;
  private final Handler uiThread = new Handler(Looper.getMainLooper());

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
      uiThread.post(() -> {
        owner.setPageTitle(pageIndex, leaderboard.getTimeText());
        owner.showPage(pageIndex);
        owner.setLoading(false);
      });
    }

    @Override
    public void onError() {
      // On error the page keeps whatever it showed; only the shared overlay is cleared.
      uiThread.post(() -> owner.setLoading(false));
    }
  }
