/*
 * Click listener for a place card's header that opens its popup and logs the tap with the place's
 * name.
 */
package com.google.googlenav.mylocationnotifier;

import android.view.View;

import com.google.googlenav.PlaceText;

import log.UserEventReporter;

class ShowPopupClickListener implements View.OnClickListener {
  final LocationEntryCard card;

  ShowPopupClickListener(LocationEntryCard card) {
    this.card = card;
  }

  @Override
  public void onClick(View v) {
    card.popupWindow.show();
    UserEventReporter.logEventWithDetail(118,
        "d",
        PlaceText.toUrlParam(PlaceText.getPlaceName(card.place)));    
  }
}
