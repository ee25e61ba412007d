/*
 * Edit button handler: it hides the audience content first, then notifies onEditRequested.
 */
package app.ui.screens;

import android.view.View;
import android.view.animation.AlphaAnimation;

class EditClickListener implements View.OnClickListener {
  final AudienceScreen screen;

  EditClickListener(AudienceScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {    
    AlphaAnimation anim = new AlphaAnimation(1, 0);
    // Zero duration plus fillAfter makes the content transparent at once, while it keeps its
    // layout space.
    anim.setDuration(0);
    anim.setFillAfter(true);
    screen.audienceContent.startAnimation(anim);
    screen.audienceListener.onEditRequested(screen);
  }
}
