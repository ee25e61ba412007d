package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import com.google.android.apps.mapt.R;

/**
 * A view that draws a drawable rotated by the set orientation.
 */
public class DirectionView extends View {
  private float orientation = 0.0f;
  private Drawable arrowDrawable = getResources().getDrawable(R.drawable.red_ball);

  public DirectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    arrowDrawable.setAlpha(255);
    arrowDrawable.setColorFilter(null);
  }

  /**
   * Sets the rotation used on the next draw.
   * 
   * @param orientation degrees clockwise
   */
  public void setOrientation(float orientation) {
    this.orientation = orientation;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // save and restore confine the rotation to this draw.
    canvas.save();
    int width = getWidth();
    int height = getHeight();
    // The pivot is the centre rounded up: a 5 x 4 view pivots at (3, 2).
    canvas.rotate(orientation, (width + 1) / 2, (height + 1) / 2);
    arrowDrawable.setBounds(0, 0, width, height);
    arrowDrawable.draw(canvas);
    canvas.restore();
  }
}
