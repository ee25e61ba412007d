/*
 * Draws a progress spinner: a nine-patch frame, then a grey sweep-gradient arc on a rounded
 * rectangle inside the frame's padding. onLevelChange scales the drawable level to 0..1 and
 * invalidates. draw then picks one of two gradient tables by that level, rewrites two stops from
 * it and paints with the result.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.NinePatchDrawable;
import com.google.android.apps.mapt.R;

public class LoadingSpinnerDrawable extends LoadingIndicatorDrawable {

  /**
   * Used while level is below 0.25: grey from 0 to 0.75, a clear gap from 0.75 to level + 0.75,
   * then grey again, since the last colour holds up to 1.0.
   */
  private static final float[] POSITIONS_REVERSE = new float[] { 0.0F, 0.75F, 0.75F, 0.0F, 0.0F };
  
  private static final int[] COLORS_REVERSE = new int[] { 0x40888888, 0x40888888, 0x00FFFFFF, 0x00FFFFFF,
      0x40888888 };

  /**
   * Used from level 0.25 up: clear until level - 0.25, grey from there to 0.75, clear after.
   */
  private static final float[] POSITIONS_FORWARD = new float[] { 0.0F, 0.0F, 0.75F, 0.75F, 1.0F };
  
  private static final int[] COLORS_FORWARD = new int[] { 0x00FFFFFF, 0x40888888, 0x40888888, 0x00FFFFFF,
      0x00FFFFFF };

  private NinePatchDrawable frame;
  private Paint paint = new Paint();
  private float level;

  public LoadingSpinnerDrawable(Context context) {
    this.frame = (NinePatchDrawable) context.getResources().getDrawable(R.drawable.progressspinner);
  }

  @Override
  public void draw(Canvas canvas) {
    Rect innerBounds = new Rect(getBounds());
    Rect frameBounds = new Rect();
    
    // Base drawable = outer frame.
    this.frame.setBounds(new Rect(innerBounds));
    this.frame.getPadding(frameBounds);
    this.frame.draw(canvas);
    
    // Shrink the bounds to the area inside the frame's padding.
    int xInset = (frameBounds.left + frameBounds.right) / 2;
    int yInset = (frameBounds.top + frameBounds.bottom) / 2;
    innerBounds.inset(xInset, yInset);
    
    float[] positions;
    int[] colors;
    if (this.level < 0.25F) {
      positions = POSITIONS_REVERSE;
      colors = COLORS_REVERSE;
      // Level 0.1 sets both stops to 0.85, so the gap covers 0.75 to 0.85 of the sweep; stops stay
      // in increasing order because level + 0.75 lies in 0.75..1.0.
      positions[3] = (this.level + 0.75F);
      positions[4] = (this.level + 0.75F);
    } else {
      positions = POSITIONS_FORWARD;
      colors = COLORS_FORWARD;
      // Level 0.5 gives 0.25 here, so grey spans 0.25 to 0.75; as level nears 1 the band shrinks
      // toward 0.75.
      positions[0] = (this.level - 0.25F);
      positions[1] = (this.level - 0.25F);
    }
    Shader shader = new SweepGradient(innerBounds.exactCenterX(),
                                      innerBounds.exactCenterY(),
                                      colors,
                                      positions);
    
    this.paint.setShader(shader);
    
    RectF boundsF = new RectF(innerBounds);
    canvas.drawRoundRect(boundsF, 8.0F, 8.0F, this.paint);
  }

  @Override
  public boolean onLevelChange(int level) {
    super.onLevelChange(level);
    // Drawable levels run 0 to 10000, so 2500 becomes 0.25, where draw switches tables.
    this.level = (level / 10000.0F);
    invalidateSelf();
    return true;
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
  }

  @Override
  public int getOpacity() {
    // -3 is PixelFormat.TRANSLUCENT.
    return -3;
  }
}
