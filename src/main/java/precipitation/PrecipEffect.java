package precipitation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Snow: flakes, each one of the flake tiles, that drift down the screen and start again at the
 * top.
 */
public class PrecipEffect {
  private static final float FALL_SPEED = 2f;
  private static final float SWAY = 1f;

  private final int width;
  private final int height;
  private final Bitmap[] tiles;
  private final float density;
  private final Random random = new Random();
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private float scale = 1f;
  /** x, y and tile index of each flake, three entries a flake; empty while it does not snow. */
  private float[] flakes = new float[0];

  public PrecipEffect(Context context, int width, int height, Bitmap[] tiles) {
    this.width = width;
    this.height = height;
    this.tiles = tiles;
    this.density = context.getResources().getDisplayMetrics().density;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  /** Starts snow with as many flakes as the intensity asks for, spread over the screen. */
  public void start(SnowIntensity intensity) {
    flakes = new float[intensity.flakes * 3];
    for (int i = 0; i < flakes.length; i += 3) {
      flakes[i] = random.nextFloat() * width;
      flakes[i + 1] = random.nextFloat() * height;
      flakes[i + 2] = random.nextInt(tiles.length);
    }
  }

  public void clear() {
    flakes = new float[0];
  }

  /** Draws the flakes; unless paused, moves them on first. */
  public void draw(Canvas canvas, boolean paused) {
    for (int i = 0; i < flakes.length; i += 3) {
      Bitmap tile = tiles[(int) flakes[i + 2]];
      if (!paused) {
        flakes[i] += (random.nextFloat() - 0.5f) * 2 * SWAY * density;
        flakes[i + 1] += FALL_SPEED * density * scale;
        // A flake below the screen starts again above it, at a new x.
        if (flakes[i + 1] > height) {
          flakes[i] = random.nextFloat() * width;
          flakes[i + 1] = -tile.getHeight();
        }
      }
      canvas.drawBitmap(tile, flakes[i], flakes[i + 1], paint);
    }
  }
}
