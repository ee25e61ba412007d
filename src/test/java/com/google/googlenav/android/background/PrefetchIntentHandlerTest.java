package com.google.googlenav.android.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.googlenav.prefetch.android.PrefetchReporter;
import com.google.googlenav.prefetch.android.PrefetchSettingsFactory;

import geo.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A prefetch asked for by another app: the places of an allowed caller go to the prefetch
 * reporter, and a request it cannot take is answered with its status code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefetchIntentHandlerTest {

  private static final String CALLER = "com.google.android.googlequicksearchbox";

  private final List<Integer> replies = new ArrayList<Integer>();
  private PrefetchReporter reporter;

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    reporter = PrefetchSettingsFactory.create();
  }

  private Intent request(String caller, String locations) {
    Intent intent = new Intent();
    intent.putExtra("messenger", new Messenger(new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message message) {
        replies.add(message.what);
      }
    }));
    PendingIntent sender = PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0,
        new Intent("prefetch"), PendingIntent.FLAG_IMMUTABLE);
    shadowOf(sender).setCreatorPackage(caller);
    intent.putExtra("sender", sender);
    intent.putExtra("locations", locations);
    return intent;
  }

  private void prefetch(Intent intent) {
    new PrefetchIntentHandler(intent).prefetch();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void allowedCallersPlacesGoToTheReporter() {
    prefetch(request(CALLER, "37.4219999,-122.084,40.7,-74.0"));

    Vector events = reporter.getEvents();
    assertEquals(2, events.size());
    Object[] first = (Object[]) events.get(0);
    assertEquals(new GeoPoint(37421999, -122084000), first[0]);
    assertEquals(4, first[1]);
    assertEquals(CALLER, first[2]);
    assertEquals(new GeoPoint(40700000, -74000000), ((Object[]) events.get(1))[0]);
    assertEquals(0, (int) replies.get(0));
  }

  @Test
  public void refusedRequestsReportNothingAndAnswerWhy() {
    prefetch(request("com.example.other", "37.4,-122.1"));
    prefetch(request(CALLER, "37.4,-122.1,40.7"));
    prefetch(request(CALLER, "91.0,-122.1"));
    prefetch(request(CALLER, "north,-122.1"));

    assertEquals(0, reporter.getEvents().size());
    assertEquals(4, replies.size());
    assertEquals(2, (int) replies.get(0));
    assertEquals(3, (int) replies.get(1));
    assertEquals(3, (int) replies.get(2));
    assertEquals(3, (int) replies.get(3));
  }
}
