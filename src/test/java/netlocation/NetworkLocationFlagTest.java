package netlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.googlenav.common.PreferenceReader;

import location2.CompositeLocationProvider;
import location2.PlatformLocationProvider;
import location2.SourceEventListener;

import geo.GeoPoint;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The GPS source: it reports the platform's GPS fixes, and network location as off while the
 * app has turned it off; the app's composite of it has a usable fix while GPS or network is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkLocationFlagTest {

  private LocationManager locationManager;

  @Before
  public void setUp() {
    // The sources read the location manager of the context that Config was first made with.
    Context context = com.google.googlenav.common.Config
        .getOrCreateInstance(RuntimeEnvironment.getApplication()).getContext();
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
  }

  @Test
  public void networkCountsAsOffWhileTheAppTurnedItOff() {
    assertTrue(new NetworkLocationFlag(false).isNetworkEnabled());
    assertFalse(new NetworkLocationFlag(true).isNetworkEnabled());
    // GPS alone keeps the source usable.
    assertFalse(new NetworkLocationFlag(true).isDisabled());

    assertFalse(NetworkLocationFlag.isDisabledByPref());
    PreferenceReader.putBoolean("NetworkLocationDisabled", true);
    assertTrue(NetworkLocationFlag.isDisabledByPref());
    PreferenceReader.putBoolean("NetworkLocationDisabled", false);
  }

  @Test
  public void gpsFixesReachTheListeners() {
    NetworkLocationFlag source = new NetworkLocationFlag(false);
    final int[] heard = {0};
    source.addListener(new SourceEventListener() {
      @Override
      public void onLocationChanged(GeoPoint previous, PlatformLocationProvider provider) {
        heard[0]++;
      }

      @Override
      public void onSourceEvent(int code, PlatformLocationProvider provider) {
      }
    });

    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(40.5);
    location.setLongitude(-74.25);
    location.setTime(1000L);
    source.onLocationChanged(location);

    assertEquals(1, heard[0]);
    assertEquals(new GeoPoint(40500000, -74250000), source.getLocation().getPoint());
    assertEquals(LocationManager.GPS_PROVIDER, source.getLocation().getProvider());
  }

  @Test
  public void theCompositeOfThisSourceHasAUsableFixWhileGpsOrNetworkIsOn() {
    CompositeLocationProvider composite = new CompositeLocationProvider(true,
        Collections.singletonList(new NetworkLocationFlag(false)));
    assertTrue(composite.hasUsableFix());

    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    assertFalse(composite.hasUsableFix());
  }
}
