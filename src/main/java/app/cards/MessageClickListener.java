/*
 * Click handler for the details card's link value. Clicks with an empty target do nothing.
 * Otherwise it marks the card's detailsProvider link as clicked when there is a provider, sends
 * event 17 with argument 40 and the target, then logs user event 84.
 */
package app.cards;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

import log.UserEventReporter;

import util.StringUtil;

class MessageClickListener implements View.OnClickListener {
  
  final PlaceDetailsCard card;
  EventHandler listener;
  String phoneNumber;

  public MessageClickListener(PlaceDetailsCard card, EventHandler listener, String phoneNumber) {
    this.card = card;
    this.listener = listener;
    this.phoneNumber = phoneNumber;
  }

  @Override
  public void onClick(View view) {
    if (!StringUtil.isEmpty(phoneNumber)) {
      if (card.detailsProvider != null) {
        card.detailsProvider.setLinkClicked(true);
      }
      listener.handle(17, 40, phoneNumber);
      UserEventReporter.logEventWithDetail(84, "ac", "hh");
    }    
  }
}
