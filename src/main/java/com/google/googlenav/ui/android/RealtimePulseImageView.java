package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that posts a pulse animation on layout and can report a fixed
 * baseline.
 */
public class RealtimePulseImageView extends ImageView {

  /**
   * -1 means no fixed baseline; getBaseline then defers to ImageView.
   */
  private int baseline = -1;

  public RealtimePulseImageView(Context context) {
    super(context);
  }

  /** Constructor with a fixed baseline. */
  public RealtimePulseImageView(Context context, int baseline) {
    super(context);
    this.baseline = baseline;
  }

  /** Constructor for inflating through XML. */
  public RealtimePulseImageView(Context c, AttributeSet attrs) {
    super(c, attrs);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right,
      int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Posted rather than run directly, so it runs after this layout pass; every layout pass posts
    // another one.
    post(new PulseAnimationRunnable(this));
  }

  @Override
  public int getBaseline() {
    return baseline == -1 ? super.getBaseline() : baseline;
  }
}
