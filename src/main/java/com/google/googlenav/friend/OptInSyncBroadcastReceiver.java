package com.google.googlenav.friend;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.util.ByteUtil;

/** A {@link android.content.BroadcastReceiver} for opt-in synchronization. */
public class OptInSyncBroadcastReceiver extends BroadcastReceiver {

  /**
   * Must match both the action sent by sendOptInBroadcast and the filter in register, or the
   * receiver never fires.
   */
  private static final String ACTION_SET_OPT_IN =
      "com.google.googlenav.friend.OptInSyncBroadcastReceiver.ACTION_SET_OPT_IN";
  /**
   * Used on both ends: the sender needs it to deliver, and register requires it of any
   * broadcaster.
   */
  private static final String OPT_IN_PERMISSION =
      "com.google.googlenav.friend.permission.OPT_IN";

  @Override
  public void onReceive(Context context, Intent intent) {
    // A missing "sender" extra gives null and the broadcast is dropped. Only a PendingIntent
    // targeting the expected package lets the broadcast proceed.
    PendingIntent sender = (PendingIntent) intent.getParcelableExtra("sender");
    if (!"com.google.android.apps.mapt".equals(sender == null ? null : sender.getTargetPackage())) {
      return;
    }
    if (!ACTION_SET_OPT_IN.equals(intent.getAction())) {
      return;
    }
    // With no config or preference store, nothing is written and the opt-in is silently skipped.
    Config config = Config.getInstance();
    if (config == null || config.getPreferenceStore() == null) {
      return;
    }

    // Save opt-in setting.
    String userId = FriendSignIn.getFriendsCode();
    byte[] deviceId = ByteUtil.toBytes(FriendSignIn.getFriendsCount());
    PreferenceStore preferences = config.getPreferenceStore();
    // Both the opt-in value and the device setting are written before the single flush, so they
    // are persisted together. The history is reset only afterwards.
    preferences.writePreference(userId, deviceId);
    LocationReportingManager.setDeviceSettingEnabled(true);
    preferences.flush();
    OptInHistory.reset();
  }

  /** Creates and launches an intent to broadcast that sets the same opt-in setting as here. */
  public static void sendOptInBroadcast(Context context) {
    // A dummy pending intent is used to pass security check.
    PendingIntent dummy =
        PendingIntent.getActivity(context, 0, new Intent("identity"), PendingIntent.FLAG_CANCEL_CURRENT);
    // Delivery is limited to receivers holding OPT_IN_PERMISSION.
    context.sendBroadcast(
        new Intent(ACTION_SET_OPT_IN).putExtra("sender", dummy), OPT_IN_PERMISSION);
  }

  /** Registers a new {@link OptInSyncBroadcastReceiver} with the given {@code context}. */
  public static OptInSyncBroadcastReceiver register(Context context) {
    OptInSyncBroadcastReceiver receiver = new OptInSyncBroadcastReceiver();
    context.registerReceiver(receiver, new IntentFilter(ACTION_SET_OPT_IN), OPT_IN_PERMISSION, null);
    return receiver;
  }
}
