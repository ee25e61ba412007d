package app.wifi;

import cell.CellTowerInfo;

import proto.BaseFeature;
import proto.schema.LocationInfoProtos;

import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import util.StringUtil;

import java.util.Date;

/**
 * Information about a single wifi access point.
 */
public class WifiAccessPoint {

  private final String bssid;
  private final String ssid;
  private final int linkSpeed;
  private final int channel;
  private final int signalLevel;
  private final String macAddress;
  private final String ipAddress;
  private long timestamp;
  
  /**
   * Starts true; cleared by disableConfig(), including via setProvider(null).
   */
  private static boolean configured = true;
  
  /**
   * Part of equals and hashCode together with bssid and ssid.
   */
  private CellTowerInfo cachedId = CellTowerInfo.empty();
  
  /**
   * Created on the first call to empty() and shared afterwards.
   */
  private static WifiAccessPoint emptyInstance;
  
  private static WifiInfoSource provider;

  public WifiAccessPoint(String bssid, String ssid, int linkSpeed,
       int channel, int signalLevel, String macAddress, String ipAddress,
       long timestamp) {
    this.bssid = bssid;
    this.ssid = ssid;
    this.linkSpeed = linkSpeed;
    this.channel = channel;
    this.signalLevel = signalLevel;
    this.macAddress = macAddress;
    this.ipAddress = ipAddress;
    this.timestamp = timestamp;
  }
  
  public WifiAccessPoint(String bssid, String ssid, int linkSpeed,
      int channel, int signalLevel, String macAddress, String ipAddress) {
    // Timestamp comes from the configured clock.
    this(bssid, ssid, linkSpeed, channel, signalLevel, macAddress, ipAddress,
        Config.getInstance().getClock().currentTimeMillis());
  }

  /**
   * Returns false once wifi info has been disabled, for example by passing
   * a null provider to {@link #setProvider(WifiInfoSource)}.
   */
  public static boolean isConfigured() {
    return configured;
  }
  
  /**
   * Call to disable any configuration or use for Wifi info. This
   * will mean the above isConfigured() will return false.
   */
  static void disableConfig() {
    configured = false;
  }
  
  /**
   * Called by the client of GMM (such as Android) to provide an implementation
   * of WiFi info.
   */
  public static void setProvider(WifiInfoSource provider) {
    // Reset on every call, so a non-null provider re-enables wifi info.
    configured = true;
    if (provider == null) {
      disableConfig();
    }
    WifiAccessPoint.provider = provider;
    
    if (BuildInfo.isAndroid()) {
      // Query the provider right away.
      getInstance();
    }
  }
  
  /**
   * @return The current wifi info we're connected to. Will not be null.
   */
  public static WifiAccessPoint getInstance() {
    if (provider == null) {
      return empty();
    } else {
      return provider.getCurrentInfo();
    }
  }
  
  /**
   * @return The nearby wifi infos including the current one (at index 0)
   */
  public static WifiAccessPoint[] getAll() {
    if (provider == null) {
      return new WifiAccessPoint[] { empty() };
    } else {
      return provider.getNearbyInfos();
    }
  }
  
  /**
   * @return An empty wifi info. Will not be null. 
   */
  public static WifiAccessPoint empty() {
    if (emptyInstance == null) {
      // Null bssid and ssid, -1 numbers, timestamped at first creation.
      emptyInstance = new WifiAccessPoint(null, null, -1, -1, -1, null, null);
    }
    return emptyInstance;
  }
  
  /**
   * @return true if the bssid is not null and not 00-00-00-00-00-00.
   */
  public boolean hasValidBssid() {
    return bssid != null && !bssid.equals("00-00-00-00-00-00");
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WifiAccessPoint wifiInfo = (WifiAccessPoint) o;
    // Only bssid, ssid and cachedId count; signal level, timestamp and addresses are ignored.
    return (bssid == null ? wifiInfo.bssid == null : bssid.equals(wifiInfo.bssid)) &&
      (ssid == null ? wifiInfo.ssid == null : ssid.equals(wifiInfo.ssid)) &&
      cachedId.equals(wifiInfo.cachedId);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
   // Combines the same three fields as equals with multiplier 29.
   return (bssid == null ? 0 : bssid.hashCode()) * 29 * 29 +
       (ssid == null ? 0 : ssid.hashCode()) * 29 +
       cachedId.hashCode();
  }

  /**
   * Return the Basic Service Set Identifier (BSSID) for the wireless
   * access point. This is typically the MAC address of the AP.
   */
  public String getBssid() {
    return bssid;
  }

  public long getTimestamp() {
    return timestamp;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return "WifiInfo[bssid=" + bssid + ", ssid=" + ssid +
        ", signalLevel=" + signalLevel + ", timestamp=" +
        new Date(timestamp)+ "]";
  }
  
  public static String arrayToString(WifiAccessPoint[] wifiAccessPoints) {
    StringBuilder buffer = new StringBuilder("[");
    for (int i = 0; i < wifiAccessPoints.length; i++) {
      if (i != 0) {
        buffer.append(", ");
      }
      // String.valueOf prints null entries as "null".
      buffer.append(String.valueOf(wifiAccessPoints[i]));
    }
    return buffer.append("]").toString();
  }
  
  /**
   * Returns null when neither the ip address nor the channel is known.
   */
  public ProtoBuf toProtoInfo() {
    boolean isEmpty = false;
    ProtoBuf proto = new ProtoBuf(LocationInfoProtos.WIFI_INFO);
    boolean hasNoIpAddress = true;
    if (!StringUtil.isEmpty(ipAddress)) {
      proto.setString(2, ipAddress);
      hasNoIpAddress = false;
    }
    if (channel != -1) {
      proto.setInt(3, channel);
    } else {
      isEmpty = hasNoIpAddress;
    }
    
    if (isEmpty) {
      return null;
    }
    return proto;
  }
  
  /**
   * Builds the wifi id proto with the timestamp and the basic info.
   */
  public ProtoBuf toProto() {
    ProtoBuf proto = new ProtoBuf(BaseFeature.WIFI_ID);
    proto.setLong(1, timestamp);
    ProtoBuf basicInfo =
        new ProtoBuf(BaseFeature.BASIC_INFO);
    basicInfo.setString(1, bssid);
    basicInfo.setString(2, ssid);
    basicInfo.setInt(4, signalLevel);
    proto.setProtoBuf(2, basicInfo);
    return proto;
  }

  public static void openWifiSettings(InviteDialog resultListener) {
    // Throws once disabled; otherwise the request goes to the provider.
    if (!configured) {
      throw new IllegalArgumentException("Wifi info must have been configured" +
          " to call this.");
    }  
    provider.openWifiSettings(resultListener);
  }
  
  public static boolean isWifiEnabled() {
    // Throws when disabled or when no provider was set.
    if (!configured || provider == null) {
      throw new IllegalArgumentException("Wifi info must have been configured" +
          " to call this.");
    }
    return provider.isWifiEnabled();
  }
}
