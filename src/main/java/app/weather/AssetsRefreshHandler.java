package app.weather;

import android.os.Handler;
import android.os.Message;

/**
 * Polls for the weather images and notifies the listener once all of them are
 * loaded.
 */
class AssetsRefreshHandler extends Handler {
  final WeatherAssets owner;

  AssetsRefreshHandler(final WeatherAssets owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(final Message msg) {
    // Called once by the first poll from loadAll() and then by itself. Polling stops only when
    // every image is loaded, and the listener is called exactly once at that point.
    boolean allLoaded = owner.allImagesLoaded();
    if (allLoaded) {
      owner.listener.onAssetsLoaded();
    } else {
      // Check again after a delay.
      int delayMs = 10000;
      sendEmptyMessageDelayed(0, delayMs);
    }
  }
}
