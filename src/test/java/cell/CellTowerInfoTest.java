package cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CellTowerInfoTest {

  private TelephonyManager telephony;

  @Before
  public void setUp() {
    // Config is made once per process, so its context may be that of an earlier test.
    Application app = (Application) com.google.googlenav.common.Config
        .getOrCreateInstance(RuntimeEnvironment.getApplication()).getContext();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION);
    telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    CellTowerInfo.setProvider(new AndroidCellInfoSource());
  }

  @Test
  public void readsTheConnectedGsmCell() {
    shadowOf(telephony).setNetworkOperator("310260");
    GsmCellLocation location = new GsmCellLocation();
    location.setLacAndCid(42, 1234);
    shadowOf(telephony).setCellLocation(location);

    CellTowerInfo info = CellTowerInfo.getInstance();
    assertTrue(info.isValid());
    assertEquals(310, CellTowerInfo.getMobileCountryCode());
    assertEquals(260, info.getMnc());
    ProtoBuf proto = info.toProto();
    assertEquals(1234, proto.getProtoBuf(2).getInt(4));
  }

  @Test
  public void withoutAKnownOperatorTheInfoIsEmpty() {
    shadowOf(telephony).setNetworkOperator("");
    CellTowerInfo info = CellTowerInfo.getInstance();
    assertFalse(info.isValid());
    assertEquals(-1, CellTowerInfo.getMobileCountryCode());
  }
}
