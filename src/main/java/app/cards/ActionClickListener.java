/*
 * Click handler for a place's menu action row: each click sends event 25 to the handler, with the
 * menu URL given at construction.
 */
package app.cards;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

class ActionClickListener implements View.OnClickListener {

  final PlaceActionsCard card;
  final EventHandler handler;
  final String menuUrl;

  ActionClickListener(PlaceActionsCard card, EventHandler handler, String menuUrl) {
    this.card = card;
    this.handler = handler;
    this.menuUrl = menuUrl;
  }

  @Override
  public void onClick(View view) {
    handler.handle(25, -1, menuUrl);
  }
}
