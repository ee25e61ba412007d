/*
 * On a click, activates the owning row's card through the notifier manager, then logs the event
 * with the place name encoded as a URL parameter.
 */
package app.cards;

import android.view.View;

import com.google.googlenav.Place;
import com.google.googlenav.PlaceText;
import com.google.googlenav.mylocationnotifier.MyLocationNotifierManager;
import log.UserEventReporter;

/**
 * Click listener for the whole row of a {@link PhoneRowItem}.
 */
class PhoneRowClickListener implements View.OnClickListener {
  final PhoneRowItem row;
  final MyLocationNotifierManager notifierManager;
  final Place multiPlace;
  final boolean isCallMode;

  PhoneRowClickListener(PhoneRowItem row, MyLocationNotifierManager notifierManager,
      Place multiPlace, boolean isCallMode) {
    this.row = row;
    this.notifierManager = notifierManager;
    this.multiPlace = multiPlace;
    this.isCallMode = isCallMode;
  }

  @Override
  public void onClick(View clicked) {
    // Activation runs before the log step, so it has already happened even if building the place
    // name fails.
    notifierManager.activate(row.card);

    // Logging
    String placeName = PlaceText.toUrlParam(PlaceText.getPlaceName(multiPlace));
    // The detail tag depends only on isCallMode, which is fixed when the listener is built.
    UserEventReporter.logEventWithDetail(118, isCallMode ? "r" : "c", placeName);
  }
}
