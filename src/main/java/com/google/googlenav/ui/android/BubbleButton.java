package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A button of the map bubble. It keeps its click listener, so that the bubble's touch controller
 * can run it for the touches it takes over.
 */
public class BubbleButton extends ImageView {
  private OnClickListener clickListener;

  public BubbleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setOnClickListener(OnClickListener listener) {
    clickListener = listener;
    super.setOnClickListener(listener);
  }

  public OnClickListener getClickListener() {
    return clickListener;
  }
}
