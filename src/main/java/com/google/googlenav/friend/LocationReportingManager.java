package com.google.googlenav.friend;

import com.google.googlenav.StringResources;
import com.google.googlenav.NavigationHost;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.util.ByteUtil;
import com.google.googlenav.friend.reporting.ReportingScheduler;
import com.google.googlenav.ui.wizard.WizardManager;
import log.UserEventReporter;
import app.login.AuthSession;

/**
 * Manages the location reporting terms and the per-device reporting setting.
 */
public class LocationReportingManager extends AbstractFriendLoader {

  /** The instance of this class. */
  private static LocationReportingManager instance;

  LocationReportingManager(UiThreadHandler handler, WizardManager wizardManager,
      NavigationHost store) {
    super(handler, wizardManager, new ClientIdTrackingHook(4));
  }

  /**
   * Replaces any existing instance unconditionally.
   */
  public static synchronized LocationReportingManager create(UiThreadHandler handler,
      WizardManager wizardManager, NavigationHost store) {
    instance = new LocationReportingManager(handler, wizardManager, store);
    return instance;
  }

  public static synchronized LocationReportingManager getOrCreate(UiThreadHandler handler,
      WizardManager wizardManager, NavigationHost store) {
    // hasInstance reports whether an instance exists, and onRequestFailed returns it. So a
    // new instance is created only when none exists.
    if (!hasInstance()) {
      create(handler, wizardManager, store);
    }
    return onRequestFailed();
  }

  public static synchronized LocationReportingManager onRequestFailed() {
    return instance;
  }

  public static synchronized boolean hasInstance() {
    return (instance != null);
  }

  @Override
  public void onAuthSuccess() {
    // Without an error handler, no prompt is shown.
    if (hasErrorHandler()) {
      // Show the terms of use confirmation dialog.
      errorHandler.signInIfEnabled(
          StringResources.getString(412), StringResources
              .getString(442), this);
    }
  }

  /**
   * Returns whether an account exists, the terms are accepted and reporting is
   * enabled on this device.
   */
  public static boolean isReportingEnabled() {
    // All three must hold: an account, the global terms, and this account's device key.
    return
        (LocationReportingManager.getUserId() != null)
        && LocationReportingManager.isTermsAccepted()
        && LocationReportingManager.isDeviceSettingEnabled();
  }

  private static boolean isDeviceSettingEnabled() {
    String deviceSettingsKey =  getDeviceSettingKey();

    return AbstractFriendLoader.isSyncEnabled(deviceSettingsKey);
  }

  private static String getDeviceSettingKey() {
    String uid = getUserId();
    // Per-account key; for example, uid "u1" gives "LOCATION_REPORTING_DEVICE_ENABLED_u1". It is
    // null without an account.
    return (uid != null) ? "LOCATION_REPORTING_DEVICE_ENABLED_" + uid : null;
  }

  /**
   * Returns whether Latitude Terms is accepted.
   * This is a global setting.
   */
  public static boolean isTermsAccepted() {
    return AbstractFriendLoader.isSyncEnabled("LOCATION_REPORTING_TERMS_ACCEPTED_SETTING");
  }

  /**
   * Returns the account name, or null if there is none.
   */
  private static String getUserId() {
    AuthSession loginManager = AuthSession.getInstance();
    return (loginManager == null) ? null : loginManager.getAccountName();
  }

  /**
   * Accepts the global location reporting setting.
   */
  public static void acceptTerms() {
    // The device setting is written first. The global terms are written only if that succeeded,
    // meaning an account exists. Neither write is flushed here.
    if (LocationReportingManager.setDeviceSettingEnabled(true)) {
      Config.getInstance().getPreferenceStore().writePreference("LOCATION_REPORTING_TERMS_ACCEPTED_SETTING",
          ByteUtil.toBytes(getTermsAcceptedValue()));
    }
  }

  /**
   * Accepts the local location reporting setting for the given account.
   * @param accept Whether to accept the setting.
   * @return Boolean indicating whether the change succeeded.
   */
  public static boolean setDeviceSettingEnabled(boolean accept) {
    // Without an account, nothing is written and false is returned.
    if (LocationReportingManager.getUserId() == null) {
      return false;
    }
    String key = getDeviceSettingKey();
    if (key == null) {
      return false;
    }
    if (accept) {
      Config.getInstance().getPreferenceStore().writePreference(key,
          ByteUtil.toBytes(getTermsAcceptedValue()));
    } else {
      // Disabling writes null bytes under the key. Callers must flush to persist;
      // OptInSyncBroadcastReceiver does.
      Config.getInstance().getPreferenceStore().writePreference(key, null);
    }
    return true;
  }

  @Override
  protected boolean hasNewData(ProtoBuf response) {
    FriendFeatures ls = new FriendFeatures(
        new ProtoSubfieldLookup(response).getSubBuf(2));
    return ls.isUpdateRequired();
  }

  @Override
  protected int getRequestType() {
    return 2;
  }

  @Override
  protected SettingDialogStep createTask(
      WizardManager wm, UiThreadHandler h, AbstractFriendLoader loader) {
    return new LocationTermsStep(wm, h, this);
  }

  @Override
  protected synchronized void onLoadFailed() {
    super.onLoadFailed();
    // After a failed load, reporting restarts only for a signed-in account whose device setting is
    // enabled.
    if (AuthSession.getInstance().getAccountName() != null) {
      if (isDeviceSettingEnabled()) {
        ReportingScheduler.start(Config.getInstance().getContext());
      }
    }
  }

  @Override
  public void onResponse(ProtoBuf response) {
    // The superclass handles the response first, then the sharing mode from sub-message 2 is
    // applied.
    super.onResponse(response);

    ProtoSubfieldLookup lookup = new ProtoSubfieldLookup(response);
    FriendFeatures ls = new FriendFeatures(
        lookup.getSubBuf(2));
    LocationSharing.setLocationSharing(
        ls.isLocationSharing(), null);
  }

  @Override
  protected void beforeLoad() {
    UserEventReporter.logEventWithDetail(61,
        "a", "sr");
  }

  @Override
  protected String getStorageKey() {
    // Storage uses the global terms key, and the default value 1 equals the accepted value.
    return getTermsSettingKey();
  }

  public static String getTermsSettingKey() {
    return "LOCATION_REPORTING_TERMS_ACCEPTED_SETTING";
  }

  public static int getTermsAcceptedValue() {
    return 1;
  }

  @Override
  protected int getDefaultValue() {
    return getTermsAcceptedValue();
  }

  @Override
  public synchronized void onChanged() {
    super.onChanged();
    // When the privacy fetch is done, ReportingShutdownListener stops the scheduler.
    LocationSharing.fetchPrivacySetting(new ReportingShutdownListener(this));
  }
}
