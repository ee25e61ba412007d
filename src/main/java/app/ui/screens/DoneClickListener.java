package app.ui.screens;

import android.view.View;

/**
 * Done button handler; it forwards to audienceListener.onDone.
 */
class DoneClickListener implements View.OnClickListener {
  final AudienceScreen screen;

  DoneClickListener(AudienceScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    screen.audienceListener.onDone();
  }
}
