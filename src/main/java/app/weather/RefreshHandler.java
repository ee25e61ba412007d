package app.weather;

import android.os.Handler;
import android.os.Message;

/**
 * Asks the wallpaper to redraw when a message with {@code what == 0} arrives.
 */
class RefreshHandler extends Handler {
  final WeatherRenderer owner;

  RefreshHandler(final WeatherRenderer owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(final Message msg) {
    // Messages with any other what value are ignored.
    if (msg.what == 0) {
      owner.listener.requestRedraw();
    }
  }
}
