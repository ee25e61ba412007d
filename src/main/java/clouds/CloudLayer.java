package clouds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Clouds that drift across the top of the screen with the wind and wrap around; stormy skies
 * are darkened and may flash with lightning.
 */
public class CloudLayer {
  /** Frames that one lightning flash stays on screen. */
  private static final int FLASH_FRAMES = 3;

  private final int width;
  private final int height;
  private final Bitmap[] lightClouds;
  private final Bitmap[] heavyClouds;
  private final Bitmap lightning;
  private final Random random = new Random();
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final Paint shade = new Paint();
  private float scale = 1f;

  /** Null while there are no clouds. */
  private WindSpeed speed;
  private LightningFrequency lightningFrequency;
  private boolean dark;
  private Bitmap[] clouds = new Bitmap[0];
  private float[] cloudX = new float[0];
  private float[] cloudY = new float[0];
  private int flashFramesLeft;
  private float flashX;

  public CloudLayer(int width, int height, Bitmap[] lightClouds, Bitmap[] heavyClouds,
      Bitmap lightning) {
    this.width = width;
    this.height = height;
    this.lightClouds = lightClouds;
    this.heavyClouds = heavyClouds;
    this.lightning = lightning;
    shade.setColor(0x66000000);
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  /** Starts clouds without lightning. */
  public void start(WindSpeed speed, CloudCover cover, boolean dark) {
    start(speed, cover, null, dark);
  }

  /**
   * Starts clouds of the given cover, spread along the top of the screen. A dark sky is shaded
   * under the clouds; lightning, when given, flashes that often.
   */
  public void start(WindSpeed speed, CloudCover cover, LightningFrequency lightningFrequency,
      boolean dark) {
    this.speed = speed;
    this.lightningFrequency = lightningFrequency;
    this.dark = dark;
    switch (cover) {
      case CLOUD_LIGHT:
        clouds = lightClouds;
        break;
      case CLOUD_HEAVY:
        clouds = heavyClouds;
        break;
      default:
        // Light clouds with heavy ones among them.
        clouds = new Bitmap[lightClouds.length + heavyClouds.length];
        System.arraycopy(lightClouds, 0, clouds, 0, lightClouds.length);
        System.arraycopy(heavyClouds, 0, clouds, lightClouds.length, heavyClouds.length);
        break;
    }
    cloudX = new float[clouds.length];
    cloudY = new float[clouds.length];
    for (int i = 0; i < clouds.length; i++) {
      cloudX[i] = random.nextFloat() * width - clouds[i].getWidth();
      cloudY[i] = random.nextFloat() * height / 3 - clouds[i].getHeight() / 2;
    }
    flashFramesLeft = 0;
  }

  public void clear() {
    speed = null;
    lightningFrequency = null;
    clouds = new Bitmap[0];
    cloudX = new float[0];
    cloudY = new float[0];
    flashFramesLeft = 0;
  }

  /** Draws the sky; unless paused, moves the clouds on and may start a flash first. */
  public void draw(Canvas canvas, boolean paused) {
    if (speed == null) {
      return;
    }
    if (!paused) {
      for (int i = 0; i < clouds.length; i++) {
        cloudX[i] += speed.getPixelsPerFrame() * scale;
        // A cloud past the right edge comes back in from the left.
        if (cloudX[i] > width) {
          cloudX[i] = -clouds[i].getWidth();
        }
      }
      if (flashFramesLeft > 0) {
        flashFramesLeft--;
      } else if (lightningFrequency != null
          && random.nextFloat() < lightningFrequency.chancePerFrame) {
        flashFramesLeft = FLASH_FRAMES;
        flashX = random.nextFloat() * (width - lightning.getWidth());
      }
    }
    if (dark) {
      canvas.drawRect(0, 0, width, height, shade);
    }
    if (flashFramesLeft > 0) {
      canvas.drawBitmap(lightning, flashX, 0, paint);
    }
    for (int i = 0; i < clouds.length; i++) {
      canvas.drawBitmap(clouds[i], cloudX[i], cloudY[i], paint);
    }
  }
}
