package app.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

import buffer.ScratchBuffer;
import clouds.CloudCover;
import clouds.CloudLayer;
import clouds.LightningFrequency;
import clouds.WindSpeed;
import com.google.googlenav.wallpaper.WallpaperListener;
import forecast.WeatherCondition;
import forecast.WeatherState;
import light.LightLayer;
import precipitation.PrecipEffect;
import precipitation.SnowIntensity;
import rain.RainIntensity;
import rain.RainLayer;
import wind.WindLayer;

/**
 * Renders weather using layers.
 */
public class WeatherRenderer implements WeatherListener {
  /**
   * False until reloadLayers() has built every layer. Before that, every public method returns
   * without touching the layers.
   */
  private boolean ready;
  private boolean animating;
  private final int width;
  private final int height;
  private float scale;
  private PrecipEffect rainEffect;
  private LightLayer lightLayer;
  private RainLayer rainLayer;
  private CloudLayer cloudLayer;
  private WindLayer windLayer;
  private final Context context;
  private WeatherAssets assets;
  private ScratchBuffer scratch = new ScratchBuffer();
  WallpaperListener listener;


  /**
   * Constructs the renderer. The layers are built once all weather assets are
   * loaded.
   */
  public WeatherRenderer(
      Context context, int width, int height, WallpaperListener listener) {
    this.context = context;
    this.listener = listener;
    this.width = width;
    this.height = height;
    assets = new WeatherAssets(this);
    // When this returns false, the layers are built later from onAssetsLoaded().
    if (assets.loadAll()) {
      // All assets are loaded already, so build the layers now.
      reloadLayers();
    }
  }
  
  /**
   * Every bitmap getter throws if an image is missing, so this runs only after all assets are
   * loaded. It ends by requesting a redraw.
   */
  private void reloadLayers() {
    rainEffect = new PrecipEffect(context, width, height, splitTiles());
    rainLayer = new RainLayer(width, height);
    cloudLayer = new CloudLayer(
        width, height,
        assets.getCloudLightBitmaps(), assets.getCloudHeavyBitmaps(),
        assets.getLightningBitmaps()[0]);
    windLayer = new WindLayer(width, height, assets.getFogBitmaps()[0]);
    float density = context.getResources().getDisplayMetrics().density;
    lightLayer = new LightLayer(
        context, width, 25 * density, assets.getTileCoverBitmap());
    ready = true;
    // Pass on the scale stored before the layers existed.
    setScale(scale);
    // Ask the wallpaper to redraw.
    listener.requestRedraw();
  }

  /**
   * Cuts the flake image into a 3x3 grid of 96 px tiles, so the image must be at least 288x288.
   * For example, row 1, column 2 becomes tiles[5], taken from x=192, y=96.
   */
  private Bitmap[] splitTiles() {
    int rows = 3;
    int cols = 3;
    int w = 96;
    int h = 96;
    Bitmap tile = assets.getFlakeBitmaps()[0];
    Bitmap[] tiles = new Bitmap[rows * cols];
    for (int row = 0; row < rows; row++) {
      for (int col = 0; col < cols; col++) {
        tiles[row * cols + col] =
            Bitmap.createBitmap(tile, col * w, row * h, w, h);
      }
    }
    return tiles;
  }

  /**
   * Sets the scale that is passed on to the layers and used to offset the
   * drawing.
   */
  public void setScale(float scale) {
    // The scale is stored even before the layers exist, so draw() uses it for the offset once
    // ready.
    this.scale = scale;
    if (!ready) {
      // Can't do anything before layer creation.
      return;
    }

    rainEffect.setScale(this.scale);
    rainLayer.setScale(this.scale);
    cloudLayer.setScale(this.scale);
    lightLayer.setScale(this.scale);
  }

  /**
   * Sets animating. This will redraw the animation every 6 ms until it is set
   * to false.
   */
  public void setAnimating(boolean animating) {
    this.animating = animating;
  }

  /**
   * Changes the weather shown by the layers.
   */
  public void applyWeather(WeatherState state) {
    if (!ready) {
      // Can't do anything before layer creation.
      return;
    }

    // A null state or condition is treated as UNDEFINED, which clears every effect and leaves the
    // light layer unchanged.
    WeatherCondition condition = WeatherCondition.UNDEFINED;
    if (state != null && state.condition != null) {
      condition = state.condition;
      lightLayer.setTemperature(state.temperature);
      lightLayer.setDescription(state.description);
      lightLayer.setCondition(condition);
    }

    // Every case sets all four layers, so effects from the previous condition never linger.
    switch  (condition) {
    // Cases that clear all effects:
    case UNDEFINED:
    case SUNNY:
    case CLEAR_DAY:
    case CLEAR_NIGHT:
    case CLEAR:
      windLayer.clear();
      cloudLayer.clear();
      rainEffect.clear();
      rainLayer.clear();
      break;

    // Cloud and fog cases:
    case WINDY:
      windLayer.clear();
      cloudLayer.start(WindSpeed.WIND_FAST, CloudCover.CLOUD_LIGHT, false);
      rainEffect.clear();
      rainLayer.clear();
      break;
    case PARTLY_CLOUDY:
      windLayer.clear();
      cloudLayer.start(WindSpeed.WIND_SLOW, CloudCover.CLOUD_LIGHT, false);
      rainEffect.clear();
      rainLayer.clear();
      break;
    case FOG:
    case MIST:
      windLayer.start(WindSpeed.WIND_SLOW);
      cloudLayer.clear();
      rainEffect.clear();
      rainLayer.clear();
      break;
    case CLOUDY:
      windLayer.clear();
      cloudLayer.start(WindSpeed.WIND_SLOW, CloudCover.CLOUD_HEAVY, false);
      rainEffect.clear();
      rainLayer.clear();
      break;

    case CHANCE_SNOW:
    case ICY_SLEET:
      windLayer.clear();
      cloudLayer.clear();
      rainEffect.start(SnowIntensity.SNOW_LIGHT);
      rainLayer.clear();
      break;
    case SNOW:
    case FLURRIES:
      windLayer.clear();
      cloudLayer.clear();
      rainEffect.start(SnowIntensity.SNOW_HEAVY);
      rainLayer.clear();
      break;
    case SNOW_RAIN:
      windLayer.clear();
      cloudLayer.clear();
      rainEffect.start(SnowIntensity.SNOW_LIGHT);
      rainLayer.start(RainIntensity.RAIN_LIGHT);
      break;
    case CHANCE_RAIN:
      windLayer.clear();
      cloudLayer.clear();
      rainEffect.clear();
      rainLayer.start(RainIntensity.RAIN_LIGHT);
      break;
    case RAIN:
    case RAIN_DAY:
      windLayer.clear();
      cloudLayer.clear();
      rainEffect.clear();
      rainLayer.start(RainIntensity.RAIN_NORMAL);
      break;
    case RAIN_NIGHT:
      windLayer.clear();
      cloudLayer.clear();
      rainEffect.clear();
      rainLayer.start(RainIntensity.RAIN_NORMAL);
      break;
    case HEAVY_RAIN:
      windLayer.clear();
      cloudLayer.clear();
      rainEffect.clear();
      rainLayer.start(RainIntensity.RAIN_HEAVY);
      break;
    case CHANCE_STORM:
      windLayer.clear();
      cloudLayer.start(
          WindSpeed.WIND_FAST,
          CloudCover.CLOUD_CHANCE_HEAVY,
          LightningFrequency.LIGHTNING_RARE,
          true);
      rainEffect.clear();
      rainLayer.start(RainIntensity.RAIN_LIGHT);
      break;
    case THUNDERSTORM:
      windLayer.clear();
      cloudLayer.start(
          WindSpeed.WIND_FAST,
          CloudCover.CLOUD_HEAVY,
          LightningFrequency.LIGHTNING_FREQUENT,
          true);
      rainEffect.clear();
      rainLayer.start(RainIntensity.RAIN_HEAVY);
      break;
    default:
      break;
    }
    // A redraw is requested after any change, including when everything is cleared.
    listener.requestRedraw();
  }

  /**
   * Draws the current weather to the canvas, shifted horizontally by an offset
   * computed from the difference of {@code viewWidth} and {@code clientWidth}.
   */
  public void draw(
      Canvas canvas, int viewWidth, int clientWidth, boolean paused) {
    if (!ready || canvas == null) {
      // Can't do anything before layer creation.
      return;
    }

    // A narrower view shifts by the scaled difference. For example, diff -240 at scale 0.5 gives
    // (int)(-119.5) = -119. A wider view centers: diff 240 gives 120.
    int diff = viewWidth - clientWidth;
    int dX =
        diff < 0 ? (int) (diff * scale + 0.5f) : diff / 2;

    // save/restore keeps the translation from affecting later drawing on this canvas.
    canvas.save();
    canvas.translate(dX, 0);

    // Layers drawn later paint over earlier ones, so the light layer ends up on top.
    windLayer.draw(canvas, paused);
    rainEffect.draw(canvas, paused);
    rainLayer.draw(canvas, paused);
    cloudLayer.draw(canvas, paused);
    lightLayer.draw(canvas);

    canvas.restore();

    // If animating, redraw the frame.
    if (animating) {
      // Removing the pending message first keeps at most one redraw queued, however often draw()
      // runs.
      refreshHandler.removeMessages(0);
      // Redraw very soon.
      refreshHandler.sendEmptyMessageDelayed(0, 6);
    }
  }

  /** Refresh driver for weather animation. */
  private final Handler refreshHandler = new RefreshHandler(this);

  @Override
  public void onAssetsLoaded() {
    reloadLayers();
  }
}
