package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import directions2.DirectionsStep;
import directions2.StepIconFactory;

/**
 * Shows the icon of a route leg. A new leg's icon switches in with the switcher's animation, or
 * replaces the shown one at once.
 */
class NavigationImageView extends ImageSwitcher {

  /** The leg shown; null until a leg is shown. */
  DirectionsStep currentLeg;

  NavigationImageView(Context context) {
    super(context);
    setFactory(new NavigationImageViewFactory(this));
  }

  /**
   * Shows the leg's icon, or none for a null leg. With animate false the shown view takes the
   * icon, so nothing moves.
   */
  void updateLeg(DirectionsStep leg, boolean animate) {
    currentLeg = leg;
    Drawable icon = leg == null ? null : StepIconFactory.getIcon(getContext(), leg);
    if (animate) {
      setImageDrawable(icon);
    } else {
      ((ImageView) getCurrentView()).setImageDrawable(icon);
    }
  }
}
