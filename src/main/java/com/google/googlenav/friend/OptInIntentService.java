/*
 * Handles opt-in intents on the service's worker thread. Each intent is checked for a messenger,
 * an account, an allowed sender package and a version. Then the account is set up and compared
 * with the signed-in one, and settings are synced with blocking requests. Once a messenger is
 * present, every outcome is sent back as a Message whose what field is the reply code; if
 * deferResult is set, the code is only stored in deferredCode. A partial wake lock is held for the
 * whole of each intent.
 */
package com.google.googlenav.friend;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;

import app.login.AccountHelper;
import app.login.AuthSession;
import app.login.LoginHelper;
import app.proto.core.ProtoTypesCore;

import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.reporting.ReportingScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Service that handles location opt-in requests from allowed packages.
 */
public class OptInIntentService extends IntentService {

  /**
   * The list of allowable packages that are allowed to call this service.
   */
  static final List allowedPackages = new ArrayList<>();
  static {
    // isAllowedPackage accepts only exact matches of these names.
    allowedPackages.add("com.google.android.googlequicksearchbox");
    allowedPackages.add("com.google.googlenav.friend.intenttest");
  }

  // The reply code stored while results are deferred.
  int deferredCode = Integer.MIN_VALUE;

  // When set, reply codes are stored instead of sent.
  boolean deferResult;

  private AccountHelper syncHelper;
  private PowerManager.WakeLock wakeLock;

  public OptInIntentService() {
    // The name given to IntentService names its worker thread.
    super("OptInIntentService");
  }

  @Override
  public void onCreate() {
    super.onCreate();
    AndroidGmmApplicationDelegate.initializeLibraries(this);
    AndroidGmmApplicationDelegate.startDispatcher(this);
    // The session is there before the account helper's loader, which reads it, runs.
    if (AuthSession.getInstance() == null) {
      LoginHelper.load(getApplicationContext(), null);
    }
    // A partial wake lock keeps the CPU running even when the screen goes off; it is acquired and
    // released around each intent.
    PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
        "OptInIntentService");
    this.syncHelper = AccountHelper.getInstance();
    syncHelper.init(getApplicationContext());
  }

  @Override
  protected void onHandleIntent(final Intent intent) {
    try {
      // Releasing in finally keeps an exception from handleIntent from leaving the lock held.
      wakeLock.acquire();
      handleIntent(intent);
    } finally {
      wakeLock.release();
    }
  }

  /**
   * Validates the request, checks the account and replies with the result.
   */
  void handleIntent(Intent intent) {
    // Order matters: validation failures reply before any account work, and the account is
    // compared with the session's only after setupAccount may have signed it in.
    FriendStats.logOptInStarted();
    Account account = (Account) intent.getParcelableExtra("account");
    Messenger messenger = (Messenger)intent.getParcelableExtra("messenger");
    // A missing version extra reads as Integer.MIN_VALUE, which validateRequest reports with a
    // different code than a wrong version.
    if (!validateRequest(account, messenger,
        intent.getIntExtra("version", Integer.MIN_VALUE),
        (PendingIntent) intent.getParcelableExtra("sender"))) {
      FriendStats.logOptInRejected();
      return;
    }
    if (!setupAccount(account)) {
      reply(messenger, 6);
      return;
    }
    if (!isCurrentAccount(account)) {
      reply(messenger, 2);
      return;
    }
    if (trySyncSettings()) {
      reply(messenger, 0);
    } else {
      reply(messenger, 6);
    }
  }

  /**
   * Initializes the session. If no account is signed in yet, the given
   * account is used for sign-in.
   *
   * @return always true.
   */
  protected boolean setupAccount(Account account) {
    Config.getInstance().getPreferenceStore().setEnabled(true);
    // The name is read before any session load, so a session created here still counts as having
    // no account and takes the given account's name.
    String accountName = getCurrentAccountName();
    if (AuthSession.getInstance() == null) {
      LoginHelper.load(getApplicationContext(), null);
    }
    if (accountName == null && account != null) {
      // The token fetch runs with both flags false and a null callback, and the session's account
      // name is then set directly.
      AccountHelper.fetchAuthToken(
          AccountManager.get(getApplicationContext()),
          account, false, false, null);
      AuthSession.getInstance().setAccountName(account.name);
    }
    // The session is reset on every path before this returns.
    AuthSession.getInstance().reset();
    return true;
  }

  protected String getCurrentAccountName() {
    AuthSession authSession = AuthSession.getInstance();
    return authSession != null ? authSession.getAccountName() : null;
  }

  private boolean isCurrentAccount(Account account) {
    String accountName = getCurrentAccountName();
    // Exact, case-sensitive name match; false when there is no session or the session has no
    // account name.
    return accountName != null && accountName.equals(account.name);
  }

  private boolean validateRequest(Account account,
      Messenger messenger, int version, PendingIntent sender) {
    // Checks run in order and the first failure decides: for example, an allowed package with
    // version 2 gets code 4, while a missing version gets 5.
    if (messenger == null) {
      // can't reply, can't do anything
      FriendStats.logOptInResult(5);
      return false;
    }
    if (account == null) {
      reply(messenger, 5);
      return false;
    }
    if (sender == null) {
      reply(messenger, 5);
      return false;
    }
    // getTargetPackage gives the package that created the PendingIntent, so the sender is
    // identified by the system rather than by the intent's extras.
    if (!isAllowedPackage(sender.getTargetPackage())) {
      reply(messenger, 1);
      return false;
    }
    if (version == Integer.MIN_VALUE) {
      reply(messenger, 5);
      return false;
    }
    if (version != 1) {
      reply(messenger, 4);
      return false;
    }
    return true;
  }

  boolean isAllowedPackage(String targetPackage) {
    // Linear search over the static list; a null targetPackage never matches.
    for (String allowed: (List<String>) allowedPackages) {
      if (allowed.equals(targetPackage)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sends the result code back to the calling application.
   */
  private void reply(Messenger messenger, int replyCode) {
    // While deferring, only the latest code is kept, and nothing is logged or sent.
    if (deferResult) {
      deferredCode = replyCode;
      return;
    }
    FriendStats.logOptInResult(replyCode);
    // The code travels as Message.what; a RemoteException, such as when the caller's process is
    // gone, is logged and otherwise ignored.
    Message msg = Message.obtain(null, replyCode);
    try {
      messenger.send(msg);
    } catch (RemoteException e) {
      FriendStats.logOptInReplyFailed();
    }
  }

  /**
   * Fetches the settings and, on success, turns on location reporting.
   */
  protected boolean trySyncSettings() {
    // Both requests block this worker thread, and a null or failing response from either returns
    // false before any local state changes.
    FriendSettingsRequest prefRequest = new FriendSettingsRequest(true,
        1, 0,
        null);
    prefRequest.setBlocking(true);
    ResponseStatus stat = (ResponseStatus) prefRequest.getResponse();
    if (stat == null || !stat.isOk()) {
      return false;
    }
    ProtoBuf settings = new ProtoBuf(ProtoTypesCore.coreTypeD);
    settings.setBool(1, true);
    settings.setInt(7, 2);
    settings.setBool(5, false);
    UserPreferencesRequest settingsRequest = new UserPreferencesRequest(settings, null);
    settingsRequest.setBlocking(true);
    StatusFlag flag = (StatusFlag) settingsRequest.getResponse();
    if (flag == null || !flag.isEnabled()) {
      return false;
    }
    // After both server steps succeed, local state follows in order: broadcast, loader flag and
    // load, device reporting setting, saved settings, flushed preferences, and finally the
    // reporting scheduler start.
    OptInSyncBroadcastReceiver.sendOptInBroadcast(
        getApplicationContext());
    AbstractFriendLoader loader = FriendSignIn.getOrCreateManager(null, null, null);
    loader.setFlagAndLoad(true,
        loader.getStorageKey(), null);
    LocationReportingManager.setDeviceSettingEnabled(true);
    loader.getSettingsStore().save();
    Config.getInstance().getPreferenceStore().flush();
    ReportingScheduler.start(getApplicationContext());
    return true;
  }
}
