package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.apps.mapt.R;

import directions.RouteStep;

/**
 * Gives the icon that a route step shows in the step lists, by the kind of its leg.
 */
public class DrawableLoader {

  private DrawableLoader() {
  }

  /**
   * A walk (leg kind 2) shows the walking icon, the arrival (kind 4) the get-off icon, and a ride
   * the boarding icon.
   */
  public static Drawable getDrawable(Context context, RouteStep step) {
    int id;
    switch (step.getKind()) {
      case 2:
        id = R.drawable.walking_step;
        break;
      case 4:
        id = R.drawable.get_off_step;
        break;
      default:
        id = R.drawable.board_step;
        break;
    }
    return context.getResources().getDrawable(id);
  }
}
