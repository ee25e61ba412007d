package wind;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import clouds.WindSpeed;

/**
 * Fog: the fog image stretched over the screen, drifting sideways with the wind and wrapping
 * around.
 */
public class WindLayer {
  private final int width;
  private final int height;
  private final Bitmap fog;
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final Rect dest = new Rect();
  /** Null while there is no fog. */
  private WindSpeed speed;
  private float offset;

  public WindLayer(int width, int height, Bitmap fog) {
    this.width = width;
    this.height = height;
    this.fog = fog;
  }

  public void start(WindSpeed speed) {
    this.speed = speed;
  }

  public void clear() {
    speed = null;
    offset = 0;
  }

  /** Draws two copies of the fog side by side; unless paused, moves them on first. */
  public void draw(Canvas canvas, boolean paused) {
    if (speed == null) {
      return;
    }
    if (!paused) {
      offset = (offset + speed.getPixelsPerFrame()) % width;
    }
    int x = (int) offset;
    dest.set(x - width, 0, x, height);
    canvas.drawBitmap(fog, null, dest, paint);
    dest.set(x, 0, x + width, height);
    canvas.drawBitmap(fog, null, dest, paint);
  }
}
