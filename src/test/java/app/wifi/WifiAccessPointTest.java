package app.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import proto.BaseFeature;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WifiAccessPointTest {

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  @Test
  public void theIdCarriesScanTimeAndBasicInfo() throws Exception {
    WifiAccessPoint ap = new WifiAccessPoint("00-1a-2b-3c-4d-5e", "cafe", 54, 6, -61, null, null,
        1234567L);

    ProtoBuf parsed = new ProtoBuf(BaseFeature.WIFI_ID).parse(ap.toProto().toByteArray());

    assertEquals(1234567L, parsed.getLong(1));
    ProtoBuf info = parsed.getProtoBuf(2);
    assertEquals("00-1a-2b-3c-4d-5e", info.getString(1));
    assertEquals("cafe", info.getString(2));
    assertEquals(-61, info.getInt(4));
  }

  @Test
  public void apsDifferOnlyByNetworkNotBySignal() {
    WifiAccessPoint a = new WifiAccessPoint("00-1a-2b-3c-4d-5e", "cafe", 54, 6, -61, null, null, 1L);
    WifiAccessPoint weaker = new WifiAccessPoint("00-1a-2b-3c-4d-5e", "cafe", 11, 1, -90, null, null,
        2L);
    WifiAccessPoint other = new WifiAccessPoint("00-1a-2b-3c-4d-5f", "cafe", 54, 6, -61, null, null,
        1L);

    assertEquals(a, weaker);
    assertEquals(a.hashCode(), weaker.hashCode());
    assertNotEquals(a, other);
  }

  @Test
  public void noAddressAndNoChannelGiveNoInfo() {
    WifiAccessPoint ap = new WifiAccessPoint("00-1a-2b-3c-4d-5e", "cafe", 54, -1, -61, null, null,
        1L);

    assertNull(ap.toProtoInfo());
  }
}
