/*
 * Runs as a trigger during one row's flip animation: it rebinds the row to its new leaderboard
 * entry and, if the animator will expand and that entry is top rank, hides the anchor row's check
 * icon.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import app.leaderboard.LeaderboardEntry;

class BindItemTask implements Runnable {
  final DialogAnimator owner;
  final View view;
  final LeaderboardEntry item;

  BindItemTask(DialogAnimator owner, View view, LeaderboardEntry item) {
    this.owner = owner;
    this.view = view;
    this.item = item;
  }

  /**
   * Binds the new entry to the item view during the flip.
   */
  @Override
  public void run() {
    MigrationDialog.bindItemView(view, item);
    if (owner.shouldExpand && item.isTopRank()) {
      owner.findIconView().setVisibility(View.INVISIBLE);
    }
  }
}
