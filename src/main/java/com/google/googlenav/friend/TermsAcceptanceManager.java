/*
 * Loader for the terms-of-service state, kept as a process-wide instance set by createInstance.
 * Acceptance is stored as a preference under a fixed key that holds the current terms version,
 * which is 3 in isLatitudePlus mode and 2 otherwise. After sign-in without accepted terms,
 * TermsAcceptRunnable is posted; it clears the wizard steps and runs createTask to show a
 * TermsPage. Server responses set the pending, required and accepted flags read by hasNewData and
 * needsTermsPrompt.
 */
package com.google.googlenav.friend;

import log.UserEventReporter;
import layer.FriendsActivity;

import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.StepParams;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.util.ByteUtil;
import com.google.googlenav.ui.wizard.WizardManager;

/**
 * Manages whether the user has accepted the terms of service.
 */
public class TermsAcceptanceManager extends AbstractFriendLoader {

  private static TermsAcceptanceManager instance;
  /**
   * One-shot override for the action passed to TermsPage; -1 means none is set.
   */
  private int pendingVersion = -1;
  private static int termsVersion;
  private FriendsActivity activity;
  private boolean pending;
  private boolean required;
  private boolean accepted;

  static {
    // Set once at class load, so the version stays the same for the life of the process.
    if (AppConfig.isLatitudePlus()) {
      termsVersion = 3;
    } else {
      termsVersion = 2;
    }
  }

  TermsAcceptanceManager(
      UiThreadHandler uiThread,
      WizardManager wizardManager,
      StepParams initialParams) {
    super(uiThread, wizardManager,
        new ClientIdTrackingHook(5));
  }

  public synchronized static TermsAcceptanceManager createInstance(
      UiThreadHandler uiThread, WizardManager wizardManager,
      StepParams initialParams) {
    // Each call replaces the shared instance; getInstance returns null before the first call.
    instance = new TermsAcceptanceManager(uiThread, wizardManager, initialParams);
    return instance;
  }

  public static synchronized TermsAcceptanceManager getInstance() {
    return instance;
  }

  public synchronized static boolean hasInstance() {
    return instance != null;
  }

  public void setActivity(FriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAuthSuccess() {
    // Returns without showing anything when no error handler is set.
    if (!hasErrorHandler()) {
      return;
    }
    errorHandler.signInIfEnabled(StringResources.getString(412),
        StringResources.getString(442), this);
  }

  public static boolean isTermsAccepted() {
    return isSyncEnabled(getSettingName());
  }

  public static void clearTermsAccepted() {
    String settingName = getSettingName();
    // Writing null clears the stored value, and the flush writes it out at once; setTermsAccepted
    // does not flush.
    Config.getInstance().getPreferenceStore().writePreference(settingName, null);
    Config.getInstance().getPreferenceStore().flush();
  }

  public static void setTermsAccepted() {
    String settingName = getSettingName();
    // Stores the current terms version as bytes under the same key that isTermsAccepted reads.
    Config.getInstance().getPreferenceStore().writePreference(settingName, ByteUtil.toBytes(termsVersion));
  }

  /**
   * Stores the terms state from the response. In Latitude Plus this returns
   * true if the terms are accepted and no privacy policy acceptance is
   * pending; otherwise it returns whether a newer terms version is required.
   *
   * @param response The response.
   */
  @Override
  protected boolean hasNewData(ProtoBuf response) {
    FriendFeatures ts = new FriendFeatures(
        new ProtoSubfieldLookup(response).getSubBuf(2));
    pending = ts.isPrivacyPolicyPending();
    required = ts.isUpdateRequired();
    accepted = ts.isAccepted();
    return AppConfig.isLatitudePlus() ?
        accepted && !pending
        : required;
  }

  /**
   * Returns the request type for retrieving friend preference data entries.
   */
  @Override
  protected int getRequestType() {
    return 2;
  }

  @Override
  protected SettingDialogStep createTask(WizardManager wizardManager,
      UiThreadHandler uiThread,
      AbstractFriendLoader settingsChecker) {
    // Reads the activity's pending action, so setActivity must be called first; a version set
    // through setPendingVersion takes precedence for one call only.
    int action = activity.getPendingAction();
    if (pendingVersion != -1) {
      action = pendingVersion;
      pendingVersion = -1; // clear it after first use
    }
    return new TermsPage(activity, wizardManager, uiThread,
        this, action);
  }

  @Override
  public synchronized void onSignedIn() {
    // Without accepted terms, the terms flow runs on the UI thread instead of the superclass
    // handling; with no uiThread, nothing happens.
    if (!isTermsAccepted()) {
      if (uiThread != null) {
        uiThread.postRunnable(new TermsAcceptRunnable(this), true);
      }
    } else {
      super.onSignedIn();
    }
  }

  @Override
  public void applyResponse(ProtoBuf response) {
    ProtoSubfieldLookup lookup = new ProtoSubfieldLookup(response);
    LocationSharing.applySettingsWithCallback(
        new FriendFeatures(lookup.getSubBuf(2)));
  }

  @Override
  protected void beforeLoad() {
    UserEventReporter.logEventWithDetail(61, "a", "s");
  }

  @Override
  protected String getStorageKey() {
    return getSettingName();
  }

  public static String getSettingName() {
    return "TERMS_ACCEPTED_SETTING";
  }

  public static int getTermsVersion() {
    return termsVersion;
  }

  @Override
  protected int getDefaultValue() {
    return getTermsVersion();
  }

  @Override
  public synchronized void onChanged() {
    super.onChanged();
    if (activity != null) {
      // Dialog 3 is dismissed only while a dialog is showing; notifier entry 3 is updated with
      // nulls in either case.
      if (activity.getCurrentDialog() != null) {
      activity.dismissDialog(3);
      }
      activity.getNotifier().update(3, null, null, null);
    }

    if (!AppConfig.isLatitudePlus()) {
      // Outside isLatitudePlus mode, the privacy setting is fetched, and TermsReportListener
      // refreshes the reporting scheduler when it is done.
      LocationSharing.fetchPrivacySetting(new TermsReportListener(this));
    }
  }

  public void setPendingVersion(int i) {
    this.pendingVersion = i;
  }

  public boolean needsTermsPrompt() {
    // Prompts when the stored value is stale, or in isLatitudePlus mode when the last response
    // reported a pending privacy policy.
    return isStale(getStorageKey())
        || (pending && AppConfig.isLatitudePlus());
  }
}
