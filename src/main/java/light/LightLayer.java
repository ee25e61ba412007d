package light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import forecast.WeatherCondition;

/**
 * The band at the top of the weather: the icon of the condition, then the temperature and the
 * description. The icons sit side by side in one image, a square each, in the order of the
 * conditions.
 */
public class LightLayer {
  private final int width;
  private final float height;
  private final Bitmap icons;
  private final float density;
  private final Paint band = new Paint();
  private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final Rect source = new Rect();
  private final RectF dest = new RectF();
  private float scale = 1f;
  private String temperature;
  private String description;
  /** Null until a condition is set; no band is drawn before that. */
  private WeatherCondition condition;

  public LightLayer(Context context, int width, float height, Bitmap icons) {
    this.width = width;
    this.height = height;
    this.icons = icons;
    density = context.getResources().getDisplayMetrics().density;
    band.setColor(0x80000000);
    text.setColor(0xffffffff);
  }

  public void setTemperature(String temperature) {
    this.temperature = temperature;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setCondition(WeatherCondition condition) {
    this.condition = condition;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public void draw(Canvas canvas) {
    if (condition == null) {
      return;
    }
    canvas.drawRect(0, 0, width, height, band);
    int side = icons.getHeight();
    int count = Math.max(1, icons.getWidth() / side);
    int left = (condition.ordinal() % count) * side;
    source.set(left, 0, left + side, side);
    dest.set(0, 0, height, height);
    canvas.drawBitmap(icons, source, dest, iconPaint);

    StringBuilder label = new StringBuilder();
    if (temperature != null) {
      label.append(temperature);
    }
    if (description != null) {
      if (label.length() > 0) {
        label.append(' ');
      }
      label.append(description);
    }
    text.setTextSize(height * 0.6f * scale);
    canvas.drawText(label.toString(), height + 4 * density, height * 0.75f, text);
  }
}
