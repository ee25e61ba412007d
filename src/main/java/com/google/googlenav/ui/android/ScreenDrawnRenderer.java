/*
 * Frame callback that posts the startup timing task on every frame. It reports the screen as drawn
 * to the activity only on frames where the view's needsDraw flag was already clear.
 */
package com.google.googlenav.ui.android;

import com.google.android.maps.dalrorio.vector.FrameListener;

class ScreenDrawnRenderer extends FrameListener {
  final AndroidVectorView view;

  ScreenDrawnRenderer(final AndroidVectorView view) {
    this.view = view;
  }

  @Override
  public boolean onFrameDrawn(boolean isSourceTreeGenerationFinished) {
    final boolean needsDraw = view.needsDraw;
    if (view.needsDraw) {
      view.needsDraw = false;
      view.scheduleScreenDrawn();
    }

    view.post(new StartupTimingTask(view));
    if (!needsDraw) {
      view.activity.getActivity().screenDrawn();
    }
    return true;
  }
}
