package location2;

import static org.junit.Assert.assertEquals;

import app.wifi.WifiAccessPoint;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import proto.schema.LocationRequestProtos;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlsLocationReportTest {

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  private static WifiAccessPoint ap(String bssid, long time) {
    return new WifiAccessPoint(bssid, "net", 54, 6, -60, null, null, time);
  }

  @Test
  public void scansOfOneMomentShareAReport() {
    ProtoBuf request = new ProtoBuf(LocationRequestProtos.LOCATION_REQUEST);
    // Entry 0 is the current report, which is never merged into.
    request.addProtoBuf(4, new ProtoBuf(LocationRequestProtos.LOCATION_REPORT));

    GlsLocationReport.addWifiInfo(request, new WifiAccessPoint[] {
        ap("00-1a-2b-3c-4d-01", 1000L),
        ap("00-00-00-00-00-00", 1000L),
        ap("00-1a-2b-3c-4d-02", 1000L),
        ap("00-1a-2b-3c-4d-03", 2000L)});

    assertEquals(3, request.getCount(4));
    ProtoBuf first = request.getProtoBuf(4, 1).getProtoBuf(2);
    assertEquals(1000L, first.getLong(1));
    assertEquals(2, first.getCount(2));
    assertEquals("00-1a-2b-3c-4d-02", first.getProtoBuf(2, 1).getString(1));
    ProtoBuf second = request.getProtoBuf(4, 2).getProtoBuf(2);
    assertEquals(2000L, second.getLong(1));
    assertEquals(1, second.getCount(2));
  }
}
