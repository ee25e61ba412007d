package app.wifi;

/**
 * Abstraction to allow clients of GMM to provide implementations that can supply this info.
 */
public interface WifiInfoSource {
  WifiAccessPoint getCurrentInfo();
  /**
   * Nearby access points, with the current one at index 0.
   */
  WifiAccessPoint[] getNearbyInfos();
  // Opens the system wifi settings.
  void openWifiSettings(InviteDialog resultListener);
  boolean isWifiEnabled();
}
