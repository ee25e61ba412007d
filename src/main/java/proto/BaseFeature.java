package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types of a wifi scan: its id (the scan time and the basic info of each access point seen
 * then) and the basic info (bssid, ssid and signal level).
 */
public class BaseFeature {
  public static final ProtoBufType WIFI_ID = new ProtoBufType();
  public static final ProtoBufType BASIC_INFO = new ProtoBufType();

  static {
    BASIC_INFO
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(533, 4, null);
    WIFI_ID
      .addElement(531, 1, null)
      .addElement(1051, 2, BASIC_INFO);
  }
}
