package location2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import cell.AndroidCellInfoSource;
import cell.CellTowerInfo;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.LocationShiftMessageTypes;

import geo.GeoPoint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class LocationShiftCoefficientsTest {

  private static final String KEY = "savedLocationShiftCoefficients";

  @Before
  public void setUp() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  /** Stores a response as the server sends it: version, six coefficients, point, tolerances. */
  private static void store(int version, long[] c, GeoPoint last, int far, int near)
      throws IOException {
    ProtoBuf data = new ProtoBuf(LocationShiftMessageTypes.LOCATION_SHIFT_RESPONSE);
    data.setInt(1, version);
    for (long value : c) {
      data.addLong(2, value);
    }
    data.setProtoBuf(3, last.toProto());
    data.setInt(4, far);
    data.setInt(5, near);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    data.outputWithSizeTo(bytes);
    Config.getInstance().getPreferenceStore().writePreference(KEY, bytes.toByteArray());
  }

  @Test
  public void storedCoefficientsShiftAPointInMicrodegrees() throws IOException {
    GeoPoint last = new GeoPoint(39904200, 116407400);
    // lat' = lat + 5 and lng' = lng - 3 microdegrees.
    store(0, new long[] {5000000, 1000000, 0, -3000000, 0, 1000000}, last, 200000, 200000);
    LocationShiftCoefficients shift = new LocationShiftCoefficients();

    GeoPoint moved = shift.applyShift(new GeoPoint(39904000, 116407000));

    assertEquals(39904005, moved.getLatitudeE6());
    assertEquals(116406997, moved.getLongitudeE6());
  }

  @Test
  public void farToleranceReachesAcrossTheDateLine() throws IOException {
    store(0, new long[] {0, 1000000, 0, 0, 0, 1000000}, new GeoPoint(10000000, 179900000),
        1000000, 0);
    LocationShiftCoefficients shift = new LocationShiftCoefficients();

    // 0.2 degrees apart across the date line, inside half the far tolerance (0.5 degrees).
    assertTrue(shift.isWithinFarTolerance(new GeoPoint(10000000, -179900000)));
    assertFalse(shift.isWithinFarTolerance(new GeoPoint(10000000, 178000000)));
    assertFalse(shift.isWithinFarTolerance(new GeoPoint(11000000, 179900000)));
  }

  @Test
  public void anUnreadableEntryIsRemoved() {
    // The size says 100 bytes but only two follow.
    Config.getInstance().getPreferenceStore().writePreference(KEY, new byte[] {0, 0, 0, 100, 8, 0});
    LocationShiftCoefficients shift = new LocationShiftCoefficients();

    assertNull(Config.getInstance().getPreferenceStore().readPreference(KEY));
    assertFalse(shift.isWithinFarTolerance(new GeoPoint(0, 0)));
  }

  @Test
  public void shiftRegionNeedsTheBoxAndAChineseOrUnknownCountry() {
    Application app = (Application) Config.getInstance().getContext();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION);
    TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    CellTowerInfo.setProvider(new AndroidCellInfoSource());
    GsmCellLocation cell = new GsmCellLocation();
    cell.setLacAndCid(42, 1234);
    shadowOf(telephony).setCellLocation(cell);
    GeoPoint beijing = new GeoPoint(39904200, 116407400);

    shadowOf(telephony).setNetworkOperator("");
    assertTrue(LocationShiftCoefficients.isInShiftRegion(beijing));
    assertFalse(LocationShiftCoefficients.isInShiftRegion(new GeoPoint(48856600, 2352200)));

    shadowOf(telephony).setNetworkOperator("46000");
    assertTrue(LocationShiftCoefficients.isInShiftRegion(beijing));
    shadowOf(telephony).setNetworkOperator("31026");
    assertFalse(LocationShiftCoefficients.isInShiftRegion(beijing));
  }
}
