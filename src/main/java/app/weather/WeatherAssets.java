package app.weather;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.googlenav.ui.BaseFeature;

import image.BitmapSource;

/**
 * Stores asset information to display for weather. An invariant of this class
 * is that {@link #listener} will not be invoked with {@link #allImagesLoaded()}
 * as {@code false}.
 */
public class WeatherAssets {

  public static final String[] FLAKE_IMAGES = new String[] {
    "weather_flakes_grid"
  };
  public static final String[] CLOUD_LIGHT_IMAGES = new String[] {
    "weather_cloud_light_0_50pct",
    "weather_cloud_light_1_50pct",
    "weather_cloud_light_2_50pct",
    "weather_cloud_light_3_50pct",
    "weather_cloud_light_4_50pct",
  };
  public static final String[] CLOUD_HEAVY_IMAGES = new String[] {
    "weather_cloud_heavy_01",
    "weather_cloud_heavy_02",
    "weather_cloud_heavy_03",
    "weather_cloud_heavy_04",
    "weather_cloud_heavy_05",
  };
  /**
   * An empty list that always counts as loaded.
   */
  public static final String[] EMPTY_IMAGES = new String[0];
  public static final String[] FOG_IMAGES = new String[] {
    "weather_fog"
  };
  public static final String[] LIGHTNING_IMAGES = new String[] {
    "weather_lightning_01b"
  };
  public static final String[] TILECOVER_IMAGES = new String[] {
    "weather_tilecover"
  };
  public static final String[] ICON_IMAGES = new String[] {
    "weather_icon_grid"
  };

  final WeatherListener listener;
  private final Handler reloadHandler;

  public WeatherAssets(WeatherListener listener) {
    this.listener = listener;
    // The handler binds to the Looper of the constructing thread, so that thread needs one.
    reloadHandler = new AssetsRefreshHandler(this);
  }

  /**
   * Registers listeners for downloading weather assets. If all assets are
   * loaded, returns true. Caller MUST reload their layers with the bitmaps if
   * this method returns true since this object will not trigger {@link
   * WeatherListener#onAssetsLoaded()} in this case. Otherwise, caller should
   * wait for a listener callback.
   */
  public boolean loadAll() {
    // Checked before any load is requested, so a true result means nothing new was requested and
    // no poll was scheduled.
    boolean allLoaded = allImagesLoaded();
    if (!allLoaded) {
      ensureImages(true, FLAKE_IMAGES);
      ensureImages(true, CLOUD_LIGHT_IMAGES);
      ensureImages(true, CLOUD_HEAVY_IMAGES);
      ensureImages(true, EMPTY_IMAGES);
      ensureImages(true, FOG_IMAGES);
      ensureImages(true, LIGHTNING_IMAGES);
      ensureImages(true, TILECOVER_IMAGES);
      ensureImages(true, ICON_IMAGES);
      // Check again for the loaded images after a delay.
      int delayMs = 10000;
      // The handler keeps polling every 10 s until allImagesLoaded() is true. Only then does it
      // call the listener, which keeps the class invariant.
      reloadHandler.sendEmptyMessageDelayed(0, delayMs);
    }
    return allLoaded;
  }

  /** Checks if all images have been loaded. */
  final boolean allImagesLoaded() {
    // Short-circuits at the first group with a missing image. That is fine here because no loads
    // are requested.
    boolean allLoaded =
        ensureImages(false, FLAKE_IMAGES)
        && ensureImages(false, CLOUD_LIGHT_IMAGES)
        && ensureImages(false, CLOUD_HEAVY_IMAGES)
        && ensureImages(false, EMPTY_IMAGES)
        && ensureImages(false, FOG_IMAGES)
        && ensureImages(false, LIGHTNING_IMAGES)
        && ensureImages(false, TILECOVER_IMAGES)
        && ensureImages(false, ICON_IMAGES);
    return allLoaded;
  }

  /**
   * Ensures that {@code names} exist. Returns true if all of them are already
   * loaded and false otherwise. Loading is only called if ensure is set to
   * {@code true}.
   */
  private boolean ensureImages(boolean ensure, String[] names) {
    // Unlike allImagesLoaded(), this loop does not stop at the first missing image, so one call
    // requests every missing name.
    boolean allLoaded = true;
    for (String name : names) {
      if (BaseFeature.getImage(imagePath(name)) == null) {
        if (ensure) {
          BaseFeature.loadImage(imagePath(name));
        }
        allLoaded = false;
      }
    }
    return allLoaded;
  }

  /**
   * Converts an image name to its hosted image path.
   */
  private String imagePath(String name) {
    // For example, "weather_fog" becomes "hosted_images/weather_fog.png".
    return "hosted_images/" + name + ".png";
  }

  /**
   * Calls {@link #fetchBitmaps(String[])} on {@link #FLAKE_IMAGES}.
   */
  public Bitmap[] getFlakeBitmaps() {
    return fetchBitmaps(FLAKE_IMAGES); 
  }

  /**
   * Calls {@link #fetchBitmaps(String[])} on {@link #CLOUD_LIGHT_IMAGES}.
   */
  public Bitmap[] getCloudLightBitmaps() {
    return fetchBitmaps(CLOUD_LIGHT_IMAGES); 
  }

  /**
   * Calls {@link #fetchBitmaps(String[])} on {@link #LIGHTNING_IMAGES}.
   */
  public Bitmap[] getLightningBitmaps() {
    return fetchBitmaps(LIGHTNING_IMAGES); 
  }

  /**
   * Calls {@link #fetchBitmaps(String[])} on {@link #CLOUD_HEAVY_IMAGES}.
   */
  public Bitmap[] getCloudHeavyBitmaps() {
    return fetchBitmaps(CLOUD_HEAVY_IMAGES); 
  }

  /**
   * Calls {@link #fetchBitmaps(String[])} on {@link #FOG_IMAGES}.
   */
  public Bitmap[] getFogBitmaps() {
    return fetchBitmaps(FOG_IMAGES); 
  }

  /**
   * Returns the first Bitmap for {@link #TILECOVER_IMAGES}. Calls {@link
   * #fetchBitmaps(String[])}.
   */
  public Bitmap getTileCoverBitmap() {
    return fetchBitmaps(TILECOVER_IMAGES)[0];
  }

  /**
   * Returns the Bitmaps associated with the provided {@code names}. This method
   * throws an {@code IllegalStateException} if {@code names} has not been
   * loaded.
   */
  private Bitmap[] fetchBitmaps(String[] names) {
    // Callers must first make sure allImagesLoaded() is true. Indexing [0] also needs the array to
    // hold at least one name.
    Bitmap[] bitmaps = new Bitmap[names.length];
    for (int i = 0; i < names.length; i++) {
      BitmapSource source =
          (BitmapSource) BaseFeature.getImage(imagePath(names[i]));
      if (source == null) {
        throw new IllegalStateException("Image: " + names[i] + " not loaded!");
      }
      bitmaps[i] = source.getBitmap();
    }
    return bitmaps;
  }
}
