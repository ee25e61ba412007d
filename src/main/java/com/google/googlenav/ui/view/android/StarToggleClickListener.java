/*
 * On click, toggles the owner's starred state and then redraws the given icon as a filled or empty
 * star. The toggle must run first so that the icon reflects the new value.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.ImageView;
import com.google.android.apps.mapt.R;

/**
 * {@code OnClickListener} that stars/unstars this place.
 */
class StarToggleClickListener implements View.OnClickListener {

  final StationTabsActivity owner;
  final ImageView starIcon;

  StarToggleClickListener(StationTabsActivity owner, ImageView starIcon) {
    this.owner = owner;
    this.starIcon = starIcon;
  }

  @Override
  public void onClick(View v) {
    owner.toggleStarred();
    starIcon.setImageResource(owner.starred ? R.drawable.ic_filled_star
        : R.drawable.ic_empty_star);
  }
}
