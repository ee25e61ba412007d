package com.google.googlenav.ui.android;

import android.view.View;

/**
 * An abstract class to be implemented for each view click handler. The onClick
 * method is declared as final, because subclasses should implement the
 * onViewClicked method.
 */
public abstract class ViewClickHandler implements View.OnClickListener {

  @Override
  public final void onClick(View view) {
    onViewClicked(view);
  }
  
  /**
   * Called with the clicked view for every click this handler receives.
   */
  public abstract void onViewClicked(View view);
  
}
