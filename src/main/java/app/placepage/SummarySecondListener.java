/*
 * Forwards a click on the second summary card to the section's onSecondAction callback.
 */
package app.placepage;

import android.view.View;

class SummarySecondListener implements View.OnClickListener {
  final PlaceStatusSection panel;

  SummarySecondListener(PlaceStatusSection panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    panel.callback.onSecondAction();
  }
}
