/*
 * Forwards the end of one row's flip animation to the animator, together with that row's view and
 * its new entry, so the animator can count completions and highlight the row.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.view.animation.Animation;

import app.leaderboard.LeaderboardEntry;

/**
 * Listener for the end of an item flip animation.
 */
class ItemAnimationEndListener extends StubBuilder {
  final DialogAnimator owner;
  final View view;
  final LeaderboardEntry item;

  ItemAnimationEndListener(DialogAnimator owner, View view, LeaderboardEntry item) {
    this.owner = owner;
    this.view = view;
    this.item = item;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    owner.onItemAnimationEnd(view, item);
  }
}
