package cell;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.google.googlenav.common.Config;

/**
 * Android implementation of {@link CellTowerInfoSource}, read from the telephony service.
 */
public class AndroidCellInfoSource implements CellTowerInfoSource {

  /**
   * The GSM cell the device is connected to; the empty info without telephony, without a GSM
   * cell, or without a known network operator.
   */
  @Override
  public CellTowerInfo getCurrentInfo() {
    TelephonyManager telephony = (TelephonyManager) Config.getInstance().getContext()
        .getSystemService(Context.TELEPHONY_SERVICE);
    if (telephony == null) {
      return CellTowerInfo.empty();
    }
    CellLocation location = telephony.getCellLocation();
    String operator = telephony.getNetworkOperator();
    // The operator is the mcc (3 digits) followed by the mnc (2 or 3 digits).
    if (!(location instanceof GsmCellLocation) || operator == null || operator.length() < 5) {
      return CellTowerInfo.empty();
    }
    GsmCellLocation gsm = (GsmCellLocation) location;
    try {
      return new CellTowerInfo(Integer.parseInt(operator.substring(0, 3)),
          Integer.parseInt(operator.substring(3)), gsm.getLac(), gsm.getCid());
    } catch (NumberFormatException e) {
      return CellTowerInfo.empty();
    }
  }
}
