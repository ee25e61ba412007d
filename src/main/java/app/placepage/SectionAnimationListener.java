/*
 * Animation callback for a collapsible section: when the entrance animation ends, the section's
 * container is set visible; start and repeat are ignored.
 */
package app.placepage;

import android.view.View;
import android.view.animation.Animation;

class SectionAnimationListener implements Animation.AnimationListener {
  final CollapsibleSection section;

    SectionAnimationListener(CollapsibleSection section) {
        this.section = section;
    }

    @Override
  public void onAnimationEnd(Animation animation) {
    section.container.setVisibility(View.VISIBLE);
  }

    @Override
  public void onAnimationRepeat(Animation animation) {
  // don't care
  }

    @Override
  public void onAnimationStart(Animation animation) {
  // don't care
  }
}
