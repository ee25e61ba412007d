/*
 * Click handler for the reservation action row: each click sends event 707 to the handler, with no
 * extra data.
 */
package app.cards;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

class ReservationClickListener implements View.OnClickListener {
  
  final PlaceActionsCard card;
  final EventHandler handler;

  ReservationClickListener(PlaceActionsCard card, EventHandler handler) {
    this.card = card;
    this.handler = handler;
  }

  @Override
  public void onClick(View view) {
    handler.handle(707, -1, null);
  }
}
