package app.weather;

/**
 * Hears from {@link WeatherAssets} once every weather image is loaded.
 */
public interface WeatherListener {

  void onAssetsLoaded();
}
