/*
 * Click listener for a multi-result card's header: it opens the card's list popup and logs the tap
 * with the card's list title.
 */
package com.google.googlenav.mylocationnotifier;

import android.view.View;

import com.google.googlenav.PlaceText;

import log.UserEventReporter;

class ExpandClickListener implements View.OnClickListener {
  final MultiResultCard card;
  
  ExpandClickListener(MultiResultCard card) {
    this.card = card;
  }

  @Override
  public void onClick(View v) {
    card.popupWindow.show();

    UserEventReporter.logEventWithDetail(118,
        "e",
        PlaceText.toUrlParam(card.listTitle));
  }
}
