package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the sound levels of a recording as a row of bars, one per sample, each as high as its
 * level (0 to 1) allows.
 */
public class RecordingLevelsView extends View {
  private final Paint paint = new Paint();
  private float[] samples = new float[0];

  public RecordingLevelsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(0xff33b5e5);
  }

  /**
   * Clears the levels and sets how many samples the row holds.
   */
  public void setNumSamples(int count) {
    samples = new float[Math.max(0, count)];
    invalidate();
  }

  /**
   * Samples outside the row are dropped.
   */
  public void setSample(int index, float level) {
    if (index >= 0 && index < samples.length) {
      samples[index] = Math.max(0f, Math.min(1f, level));
      postInvalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (samples.length == 0) {
      return;
    }
    float width = (float) getWidth() / samples.length;
    int height = getHeight();
    for (int i = 0; i < samples.length; i++) {
      float top = height - samples[i] * height;
      canvas.drawRect(i * width, top, (i + 1) * width, height, paint);
    }
  }
}
