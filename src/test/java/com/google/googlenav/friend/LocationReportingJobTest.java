package com.google.googlenav.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import com.google.android.maps.AppStart;
import com.google.android.maps.FriendsStart;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.checkins.CheckinNotificationService;
import com.google.wireless.googlenav.proto.j2me.LatitudeProtos;

import protocol.ProtocolRequest;
import request.EventListener;
import settings.AppSettings;
import standin.StandInServer;

/**
 * With the device's account opted in to location reporting, the location manager hands the
 * device's fixes to the reporting's service, which reports each one to the server; before the
 * opt-in it hands them to no one.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationReportingJobTest {

  @Test
  public void aFixOfTheDeviceIsReportedOnceReportingIsOn() throws Exception {
    StandInServer.startHere();
    Application app = RuntimeEnvironment.getApplication();
    ShadowLocationManager locations =
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    Location fix = new Location(LocationManager.NETWORK_PROVIDER);
    fix.setLatitude(37.7790);
    fix.setLongitude(-122.4190);
    fix.setAccuracy(40f);
    fix.setTime(System.currentTimeMillis());
    locations.simulateLocation(fix);
    assertNull(shadowOf(app).getNextStartedService());

    optIn(app, FriendsStart.addDeviceAccount(app));
    assertTrue(LocationReportingManager.isReportingEnabled());

    final List<ProtoBuf> reports = new CopyOnWriteArrayList<ProtoBuf>();
    AppSettings.getInstance().addListener(new EventListener() {
      @Override
      public void onRequestCompleted(ProtocolRequest request) {
        if (request.getRequestType() == 32) {
          reports.add(sent(request));
        }
      }

      @Override
      public void onStatusChanged(int status, boolean flag, String message) {
      }

      @Override
      public void onIdle() {
      }

      @Override
      public void onRequestFailed(ProtocolRequest request) {
      }
    });

    // The next fix goes to the reporting's service, which the device starts with it.
    fix.setLatitude(37.7850);
    fix.setTime(System.currentTimeMillis());
    locations.simulateLocation(fix);
    Intent delivered = null;
    for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
      if (CheckinNotificationService.class.getName().equals(
          started.getComponent().getClassName())) {
        delivered = started;
      }
    }
    Robolectric.buildService(CheckinNotificationService.class, delivered).create().get()
        .onStartCommand(delivered, 0, 1);

    assertTrue(AppStart.idleUntil(() -> !reports.isEmpty()));
    ProtoBuf point = reports.get(0).getProtoBuf(1).getProtoBuf(2);
    assertEquals(37785000, point.getInt(1));
    assertEquals(-122419000, point.getInt(2));
  }

  /**
   * An allowed package opts the device's signed-in account in, as in OptInIntentServiceJobTest.
   */
  static void optIn(Context context, Account account) {
    PendingIntent sender = PendingIntent.getActivity(context, 0, new Intent("identity"),
        PendingIntent.FLAG_IMMUTABLE);
    shadowOf(sender).setCreatorPackage("com.google.googlenav.friend.intenttest");
    Intent optIn = new Intent(context, OptInIntentService.class)
        .putExtra("account", account)
        .putExtra("messenger", new Messenger(new Handler(Looper.getMainLooper())))
        .putExtra("version", 1)
        .putExtra("sender", sender);
    Robolectric.buildIntentService(OptInIntentService.class, optIn).create().get()
        .onHandleIntent(optIn);
  }

  /** The report as the request wrote it to the server. */
  private static ProtoBuf sent(ProtocolRequest request) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      request.writeTo(new DataOutputStream(bytes));
      return ProtoBufUtil.readProtoBuf(LatitudeProtos.REPORT_REQUEST,
          new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }
}
