/*
 * Turns each location fix delivered by intent into a checkin and passes it on for notification.
 * onHandleIntent holds a partial wake lock, refreshes preferences and calls createCheckin.
 * createCheckin builds a location message that carries the current Wi-Fi BSSIDs, records it in a
 * LocationStateTracker kept across intents, classifies the place and derives stationary
 * transitions from a per-type flag in CheckinPreferences. A non-null checkin goes to
 * notifyCheckin, which forwards it only when friends, accepted terms and location reporting are
 * all enabled. Each intent then schedules a report and flushes the tracker if one exists.
 */
package com.google.googlenav.friend.checkins;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.StrictMode;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.GooglePlusTermsSetting;
import com.google.googlenav.friend.LocationReportingManager;
import com.google.googlenav.friend.LocationStateTracker;
import com.google.googlenav.friend.android.CheckinNotifier;
import com.google.wireless.googlenav.proto.j2me.LocationProto;

import java.util.List;

import places.PlaceClassifier;
import store.PreferencesStore;

/**
 * IntentService handles intents one at a time on a worker thread, so friendState is never touched
 * by two intents at once.
 */
public class CheckinNotificationService extends IntentService {
  private CheckinNotifier checkinNotifier;
  private WifiManager wifiManager;
  private PowerManager.WakeLock wakeLock;
  private PreferencesStore preferencesStore;
  /**
   * Created by the first fix that has a location, then kept for the service's life, so stationary
   * checks see fixes from earlier intents handled by this instance.
   */
  private LocationStateTracker friendState;

  public CheckinNotificationService() {
    super("CheckinNotificationService");
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // StrictMode exists only from Gingerbread on, hence the version check; it relaxes the
    // disk-write policy for the calling thread before the preference store is initialised.
    if (AndroidVersions.isGingerbreadOrLater()) {
      StrictMode.allowThreadDiskWrites();
    }

    preferencesStore = new PreferencesStore();
    preferencesStore.init(getApplicationContext());

    wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

    SharedStoreProvider sharedStoreProvider = new SharedStoreProvider();
    checkinNotifier = new CheckinNotifier(this, null, sharedStoreProvider);

    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
    // A partial lock keeps the CPU running while an intent is handled, even with the screen off.
    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
        "CheckinsNotificationService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    try {
      // The finally block releases the lock, so an exception during handling cannot leave it held.
      wakeLock.acquire();

      preferencesStore.refresh();

      // The location manager's fixes carry a Location under "location"; its provider on/off
      // intents (providerEnabled) carry none, and createCheckin discards them.
      Location location = intent.getParcelableExtra("location");
      CheckinState checkinState = createCheckin(location);
      if (checkinState != null) {
        notifyCheckin(checkinState);
      }
      // Reporting sends the fix, the device's newest, to the reporting service.
      Config.getInstance().getReportScheduler().schedule();

      // Still null when no fix with a location has arrived yet, because only createCheckin creates
      // it.
      if (friendState != null) {
        friendState.flush();
      }
    } finally {
      wakeLock.release();
    }
  }

  /**
   * Creates the {@link CheckinState} object for the given location.
   *
   * @return the {@link CheckinState} object, will return {@code null} if the checkin should be
   *         discarded.
   */
  CheckinState createCheckin(Location location) {
    if (location == null) {
      return null;
    }
    CheckinState state = new CheckinState();
    state.location = location;
    if (friendState == null) {
      friendState = new LocationStateTracker();
    }

    state.locationProto = buildLocationProto(location);
    // The BSSIDs are added before recording, so both the tracker and the work-checkin test below
    // see them.
    addWifiBssids(state.locationProto);

    friendState.record(state.locationProto);

    // Determine the place based on the current location.
    state.locationType = classifyLocation(location);

    // Discard a work checkin (type 1) that has no wifis to associate with it.
    if (state.locationType == 1 && state.locationProto.getCount(6) == 0) {
      // This return comes before the stationary flag is read or written, so a discarded fix leaves
      // the stored flag for its type unchanged.
      return null;
    }

    // Stationary state is tracked separately for each place type; home (type 2)
    // never counts as becoming or leaving stationary.
    state.wasPreviousStationary = CheckinPreferences.wasPreviousStationary(this,
        state.locationType);
    state.isStationary = friendState.checkStationary(state.locationType);
    // This write must follow the read above; writing first would make both flags equal, and no
    // transition would ever be found.
    CheckinPreferences.setWasPreviousStationary(this, state.locationType, state.isStationary);
    // Example: place type 0 with stored flag false and tracker now stationary gives
    // becameStationary true; the same values for type 2 give false for both transitions.
    state.becameStationary = !state.wasPreviousStationary &&
        state.isStationary &&
        state.locationType != 2;
    state.leftStationary = state.wasPreviousStationary &&
        !state.isStationary &&
        state.locationType != 2;

    return state;
  }

  void notifyCheckin(CheckinState checkinState) {
    AppConfig appConfig = AppConfig.getInstance();
    boolean isGooglePlusTermsAccepted = GooglePlusTermsSetting.isTermsAccepted();
    boolean isFriendWithAccountEnabled = appConfig.isFriendsEnabled() && isGooglePlusTermsAccepted;
    boolean isLocationSharingEnabled = LocationReportingManager.isReportingEnabled();

    // If any condition fails, the checkin is dropped with no notification.
    if (isFriendWithAccountEnabled && isLocationSharingEnabled) {
      checkinNotifier.onLocationUpdate(checkinState);
    }
  }

  private void addWifiBssids(ProtoBuf location) {
    List<ScanResult> scans = wifiManager.getScanResults();
    // WifiManager.getScanResults may return null; in that case, or with an empty list, field 6
    // stays empty and a work checkin is discarded.
    if (scans == null || scans.isEmpty()) {
      return;
    }

    for (ScanResult result: scans) {
      // Each scanned access point's BSSID is appended as a repeated string, duplicates included.
      location.addString(6, result.BSSID);
    }
  }

  private ProtoBuf buildLocationProto(Location location) {
    ProtoBuf proto = new ProtoBuf(LocationProto.CHECKIN_LOCATION);
    // Degrees are scaled by one million and truncated toward zero, so 37.4219999 becomes 37421999.
    proto.setInt(1, (int) (location.getLatitude() * 1E6));
    proto.setInt(2, (int) (location.getLongitude() * 1E6));
    // Accuracy is truncated to whole metres.
    proto.setInt(4, (int) location.getAccuracy());
    proto.setInt(3, classifyLocation(location));
    proto.setLong(5, location.getTime());
    return proto;
  }

  // Returns 2 for home, 1 for work and 0 for any other place.
  private static int classifyLocation(Location location) {
    String category = PlaceClassifier.categorize(location);
    // Home is tested first, so a category that matches both home and work yields 2.
    return PlaceClassifier.isHomeCategory(category) ? 2 :
        PlaceClassifier.isWorkCategory(category) ? 1 :
        0;
  }
}
