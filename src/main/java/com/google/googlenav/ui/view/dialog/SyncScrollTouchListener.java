/*
 * Mirrors a touch on one of two scroll views onto the other so they scroll together.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class SyncScrollTouchListener implements View.OnTouchListener {

  private int lastTouchedId = -1;

  private ScrollView firstScroll;
  private ScrollView secondScroll;

  public SyncScrollTouchListener(ScrollView firstScroll, ScrollView secondScroll) {
    this.firstScroll = firstScroll;
    this.secondScroll = secondScroll;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    int viewId = view.getId();
    // Only an event arriving with no recorded view is mirrored, and it records its view; if the
    // mirrored event reaches this listener from the other view, the ids differ and the state
    // resets to -1 rather than echoing back. Returning false lets each view handle its own events.
    if (lastTouchedId == -1) {
      lastTouchedId = viewId;
      if (viewId == firstScroll.getId()) {
        secondScroll.dispatchTouchEvent(event);
      } else if (viewId == secondScroll.getId()) {
        firstScroll.dispatchTouchEvent(event);
      }
    }  else if (lastTouchedId != view.getId()) {
      lastTouchedId = -1;
    }
    return false;
  }
}
