package com.google.googlenav.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.AuthSession;

import com.google.android.maps.FriendsStart;

import standin.StandInServer;

/**
 * An allowed package asks the opt-in service to turn location reporting on for the device's
 * account; the service sets the settings at the server and turns reporting on.
 */
@RunWith(RobolectricTestRunner.class)
public class OptInIntentServiceJobTest {

  /**
   * The asking package's request: its pending intent, as the device records its maker, and a
   * messenger that collects the service's replies.
   */
  private static Intent optInRequest(Context context, Account account, String creatorPackage,
      final List<Integer> replies) {
    PendingIntent sender = PendingIntent.getActivity(context, 0, new Intent("identity"),
        PendingIntent.FLAG_IMMUTABLE);
    shadowOf(sender).setCreatorPackage(creatorPackage);
    Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message message) {
        replies.add(message.what);
      }
    });
    return new Intent(context, OptInIntentService.class)
        .putExtra("account", account)
        .putExtra("messenger", messenger)
        .putExtra("version", 1)
        .putExtra("sender", sender);
  }

  @Test
  public void anAllowedPackagesOptInTurnsReportingOn() throws Exception {
    StandInServer.startHere();
    Context context = RuntimeEnvironment.getApplication();
    // The device's account service holds a signed-in test account.
    Account account = FriendsStart.addDeviceAccount(context);
    List<Integer> replies = new ArrayList<Integer>();
    Intent intent = optInRequest(context, account, "com.google.googlenav.friend.intenttest", replies);
    assertFalse(LocationReportingManager.isReportingEnabled());

    Robolectric.buildIntentService(OptInIntentService.class, intent).create().get()
        .onHandleIntent(intent);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(Arrays.asList(0), replies);
    assertTrue(LocationReportingManager.isReportingEnabled());
  }

  /** Another package's request is refused before it signs the app in with the account it names. */
  @Test
  public void anotherPackagesRequestLeavesTheAppSignedOut() throws Exception {
    StandInServer.startHere();
    Context context = RuntimeEnvironment.getApplication();
    Account account = new Account("ada.tester@example.com", "com.google");
    List<Integer> replies = new ArrayList<Integer>();
    Intent intent = optInRequest(context, account, "com.example.other", replies);
    OptInIntentService service =
        Robolectric.buildIntentService(OptInIntentService.class, intent).create().get();
    // No account is signed in.
    AuthSession.getInstance().setAccountName(null);

    service.onHandleIntent(intent);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(Arrays.asList(1), replies);
    assertNull(AuthSession.getInstance().getAccountName());
  }
}
