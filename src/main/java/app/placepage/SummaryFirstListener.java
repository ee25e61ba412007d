/*
 * Forwards a click on the first summary card to the section's onFirstAction callback.
 */
package app.placepage;

import android.view.View;

class SummaryFirstListener implements View.OnClickListener {
  final PlaceStatusSection panel;

  SummaryFirstListener(PlaceStatusSection panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    panel.callback.onFirstAction();
  }
}
