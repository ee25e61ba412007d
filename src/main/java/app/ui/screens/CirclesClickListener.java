/*
 * Click handler for the circles view and label; it passes the owning screen to
 * audienceListener.onCirclesSelected.
 */
package app.ui.screens;

import android.view.View;

class CirclesClickListener implements View.OnClickListener {
  final AudienceScreen screen;

  CirclesClickListener(AudienceScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    screen.audienceListener.onCirclesSelected(screen);
  }
}
