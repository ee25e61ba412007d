package com.google.googlenav.mylocationnotifier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A customized View that represents the header of the My Location
 * UI. It deactivates its manager when it is detached.
 */
public class HeaderView extends RelativeLayout {
  private MyLocationNotifierManager manager;
  private boolean shouldDeactivateOnDetach = true;

  public HeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The manager sets this flag to false before it hides the card itself, so removing the header
    // does not call deactivate a second time. A header with no manager does nothing.
    if (shouldDeactivateOnDetach && manager != null) {
      manager.deactivate();
    }
  }

  /**
   * Informs the HeaderView whether it should deactivate its
   * manager when it leaves the container. This is turned off
   * when the header is replaced by another card.
   */
  public void setShouldDeactivateOnDetach(boolean deactivate) {
    shouldDeactivateOnDetach = deactivate;
  }

  public void setMyLocationNotifierManager(MyLocationNotifierManager manager) {
    this.manager = manager;
  }
}
