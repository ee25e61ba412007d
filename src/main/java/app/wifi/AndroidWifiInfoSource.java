/*
 * Reads wifi state fresh from the platform WifiManager, obtained through the context held by
 * Config, on every call. getCurrentInfo builds the connected access point and takes its signal
 * level and channel code from the scan result with the same BSSID. getNearbyInfos puts that entry
 * first and fills the rest from scan results, up to 25 entries, and an empty placeholder is used
 * when nothing is known. openWifiSettings opens the system settings screen through
 * ActivityResultDispatcher, with a WifiSettingsCallback that tells the listener when the screen
 * closes.
 */
package app.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.common.Config;

import util.StringUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Android implementation of {@link WifiInfoSource}.
 */
public class AndroidWifiInfoSource implements WifiInfoSource {
  /**
   * {@inheritDoc}
   */
  @Override
  public WifiAccessPoint getCurrentInfo() {
    WifiManager wifiManager =
        (WifiManager) Config.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();

    // We use the empty object when null and if there is no BSSID.
    WifiAccessPoint wifiAccessPoint;
    if (wifiInfo == null
        || StringUtil.isEmpty(wifiInfo.getBSSID())) {
      wifiAccessPoint = WifiAccessPoint.empty();
    } else {
      String bssid = wifiInfo.getBSSID();
      String ssid = wifiInfo.getSSID();
      int linkSpeed = wifiInfo.getLinkSpeed();
      String macAddress = wifiInfo.getMacAddress();
      String ipAddress = formatIpAddress(wifiInfo.getIpAddress());

      List scanResults = wifiManager.getScanResults();
      // The signal level and frequency of the current connection are
      // taken from its entry in the scan results.
      ScanResult currentScanResult = null;
      // Linear search: the first entry with a matching, non-null BSSID is used.
      if (scanResults != null) {
        for (int i = 0; i < scanResults.size(); i++) {
          if (((ScanResult) scanResults.get(i)).BSSID != null
              && ((ScanResult) scanResults.get(i)).BSSID.equals(bssid)) {
            currentScanResult = (ScanResult) scanResults.get(i);
            break;
          }
        }
      }
      
      // Both stay -1 when the connected access point is not in the scan results.
      int signalLevel = -1;
      int channel = -1;
      if (currentScanResult != null) {
        signalLevel = currentScanResult.level;
        channel = getChannel(currentScanResult.frequency);
      }
      wifiAccessPoint = new WifiAccessPoint(bssid, ssid, linkSpeed, channel,
          signalLevel, macAddress, ipAddress);
    }
    return wifiAccessPoint;
  }

  @Override
  public WifiAccessPoint[] getNearbyInfos() {
    WifiManager wifiManager =
        (WifiManager) Config.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
    WifiAccessPoint currentInfo = getCurrentInfo();
    List scanResults = wifiManager.getScanResults();
    
    WifiAccessPoint[] wifiInfos = null;
    if (scanResults != null && scanResults.size() > 0) {
      // Capped at 25 entries: with 40 scan results, index 0 holds the current info and at most 24
      // others follow.
      wifiInfos = new WifiAccessPoint[Math.min(scanResults.size(), 25)]; 
      // The current info always comes first.
      wifiInfos[0] = currentInfo;

      // With a single scan result only the current info is returned, and that result is not
      // examined.
      if (scanResults.size() == 1) {
        return wifiInfos;
      }
      int numWifiInfos = 1;
      // The other entries use the current info's timestamp, so the whole array shares one time.
      for (int i = 0; i < scanResults.size(); i++) {
        ScanResult scanResult = (ScanResult) scanResults.get(i);
        String bssid = scanResult.BSSID;
        
        // Skip current info.
        if (bssid.equals(currentInfo.getBssid())) {
          continue;
        }
        String ssid = scanResult.SSID;
        int level = scanResult.level;
        // linkSpeed, channel, macAddress and ipAddress are not filled in.
        wifiInfos[numWifiInfos++] =
            new WifiAccessPoint(bssid, ssid, -1, -1, level, null,
                null, currentInfo.getTimestamp());
        
        // Stops once every slot is filled.
        if (numWifiInfos == wifiInfos.length) {
          break;
        }
      }
    }
 

    // A null or empty scan list gives a one-element array holding the empty instance.
    if (wifiInfos == null) {
      wifiInfos = new WifiAccessPoint[] {
        WifiAccessPoint.empty()
      };
    }
    return wifiInfos;
  }

  /**
   * Maps a frequency to a coarse channel code: 0 for the 5 GHz band,
   * 2 for the 2.4 GHz band and -1 for anything else.
   */
  private int getChannel(int frequency) {
    // For example, 2437 gives 2, 5180 gives 0 and 2484 gives -1, since it lies above 2472.
    int channel = -1;
    if (frequency >= 5000 && frequency <= 6000) {
      channel = 0;
    } else if (frequency >= 2412 && frequency <= 2472) {
      channel = 2;
    }
    return channel;
  }

  /**
   * Formats the address, least significant byte first, as a string.
   * Returns null if that fails.
   */
  private String formatIpAddress(int ipAddress) {
    byte[] bytes = new byte[] {
      (byte) ipAddress,
      (byte) (ipAddress >> 8),
      (byte) (ipAddress >> 16),
      (byte) (ipAddress >> 24)
    };
    
    String ipAddressString = null;
    try {
      InetAddress inet = InetAddress.getByAddress(bytes);
      ipAddressString = inet.getHostAddress();
    } catch (UnknownHostException e) {
      // The result stays null.
    }
    
    return ipAddressString;
  }

  @Override
  public void openWifiSettings(InviteDialog resultListener) {
    Config.getInstance().getContext();
    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
    ActivityResultDispatcher resultDispatcher =
       ActivityResultDispatcher.getInstance();
    // The callback supplies request code 10 for this activity.
    resultDispatcher.startActivityForResult(intent,
        new WifiSettingsCallback(this, resultListener));
  }

  @Override
  public boolean isWifiEnabled() {
    WifiManager wifiManager =
        (WifiManager) Config.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
    // A radio that is still turning on already counts as enabled.
    int state = wifiManager.getWifiState();
    return (state == WifiManager.WIFI_STATE_ENABLED
      || state == WifiManager.WIFI_STATE_ENABLING);
  }
}
