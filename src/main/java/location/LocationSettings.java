package location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.googlenav.android.ActivityResultCallback;
import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.common.Config;

/**
 * The device's location settings: whether a location source is on, and the screen that turns one
 * on.
 */
public class LocationSettings {

  /** The request code under which the dispatcher routes the settings result. */
  private static final int REQUEST_CODE = 13;

  private static Intent settingsIntent() {
    return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
  }

  /** Whether the network or the GPS location source is on. */
  public static boolean isEnabled() {
    LocationManager manager = Config.getInstance().getLocationManager();
    return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        || manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
  }

  /** Whether the device has a location settings screen to send the user to. */
  public static boolean canPrompt() {
    Context context = Config.getInstance().getContext();
    return context.getPackageManager().resolveActivity(settingsIntent(), 0) != null;
  }

  /** Opens the location settings; the callback is told when the user comes back. */
  public static void requestEnable(final LocationSettingsCallback callback) {
    ActivityResultDispatcher.getInstance().startActivityForResult(settingsIntent(),
        new ActivityResultCallback() {
          @Override
          public int getRequestCode() {
            return REQUEST_CODE;
          }

          @Override
          public void onActivityResult(int requestCode, int resultCode, Intent data) {
            callback.onComplete();
          }
        });
  }
}
