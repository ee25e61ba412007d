/*
 * Click handler for the acquaintances view and label; it passes the owning screen to
 * audienceListener.onAcquaintancesSelected.
 */
package app.ui.screens;

import android.view.View;

class AcquaintancesClickListener implements View.OnClickListener {
  final AudienceScreen screen;

  AcquaintancesClickListener(AudienceScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    screen.audienceListener.onAcquaintancesSelected(screen);
  }
}
