/*
 * Click handler for the details card's footer row: each click sends event 2304 to the handler,
 * with no extra data.
 */
package app.cards;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

class DetailsClickListener implements View.OnClickListener {

  final PlaceDetailsCard card;
  final EventHandler listener;
  
  DetailsClickListener(PlaceDetailsCard card, EventHandler listener) {
    this.card = card;
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    listener.handle(2304, -1, null);
  }
}
