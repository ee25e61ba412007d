package rain;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Rain drawn as slanted streaks that fall across the screen and start again at the top.
 */
public class RainLayer {
  private static final float DROP_LENGTH = 24f;
  private static final float DROP_SPEED = 18f;
  private static final float SLANT = 0.25f;

  private final int width;
  private final int height;
  private final Random random = new Random();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float scale = 1f;
  /** x and y of each drop, two entries a drop; empty while it does not rain. */
  private float[] drops = new float[0];

  public RainLayer(int width, int height) {
    this.width = width;
    this.height = height;
    paint.setColor(0x99c8d8f0);
    paint.setStrokeWidth(2f);
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  /** Starts rain with as many drops as the intensity asks for, spread over the screen. */
  public void start(RainIntensity intensity) {
    drops = new float[intensity.drops * 2];
    for (int i = 0; i < drops.length; i += 2) {
      drops[i] = random.nextFloat() * width;
      drops[i + 1] = random.nextFloat() * height;
    }
  }

  public void clear() {
    drops = new float[0];
  }

  /** Draws the drops; unless paused, moves them on first. */
  public void draw(Canvas canvas, boolean paused) {
    float length = DROP_LENGTH * scale;
    for (int i = 0; i < drops.length; i += 2) {
      if (!paused) {
        drops[i] -= DROP_SPEED * SLANT * scale;
        drops[i + 1] += DROP_SPEED * scale;
        // A drop below the screen starts again above it, at a new x.
        if (drops[i + 1] - length > height) {
          drops[i] = random.nextFloat() * (width + height * SLANT);
          drops[i + 1] = -length * random.nextFloat();
        }
      }
      canvas.drawLine(drops[i], drops[i + 1],
          drops[i] + length * SLANT, drops[i + 1] - length, paint);
    }
  }
}
