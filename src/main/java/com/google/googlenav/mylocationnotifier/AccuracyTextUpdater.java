/*
 * Runnable, posted by a results card to its task queue, that fills that card's header text views
 * with a fixed title and the fix's accuracy.
 */
package com.google.googlenav.mylocationnotifier;

import location2.LocationFix;

import android.view.View;

import com.google.googlenav.StringResources;

import util.StringUtil;

class AccuracyTextUpdater implements Runnable {
  final LocationResultsCard resultsCard;
  final LocationFix fix;
  
  AccuracyTextUpdater(LocationResultsCard resultsCard, LocationFix fix) {
    this.resultsCard = resultsCard;
    this.fix = fix;
  }
  
  @Override
  public void run() {
    // The header is null before it is built and again after hide(), so the update is skipped then.
    if (resultsCard.headerView != null) {
      resultsCard.findTextView(resultsCard.headerView, 2131755038).setText(
          StringResources.getString(761));
      // The accuracy is cut to whole units, so 12.7 becomes "12".
      resultsCard.findTextView(resultsCard.headerView, 2131755425).setText(
          StringUtil.format(StringResources.getString(752),
              new String[]{"" + (int) fix.getAccuracy()}));
      resultsCard.findTextView(resultsCard.headerView, 2131755425).setVisibility(View.VISIBLE);
    }
  }
}
