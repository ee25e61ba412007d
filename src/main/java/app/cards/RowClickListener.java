/*
 * Forwards a row click to the owning DialogCard's handler with the row's fixed action type and
 * parameter and a null payload.
 */
package app.cards;

import android.view.View;

class RowClickListener implements View.OnClickListener {
  final DialogCard card;
  final int actionType;
  final int actionParam;

  RowClickListener(DialogCard card, int actionType, int actionParam) {
    this.card = card;
    this.actionType = actionType;
    this.actionParam = actionParam;
  }

  @Override
  public void onClick(View view) {
    card.handler.handle(actionType, actionParam, null);
  }
}
