package com.google.googlenav.appwidget.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.googlenav.common.Clock;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import directions.SimpleRouteData;
import directions.Waypoint;

import geo.GeoPoint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A widget's traffic request asks for driving directions to its end; the answer's travel time and
 * delay become the widget's arrival time and delay ratio, a failure its error message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrafficUpdateTaskTest {

  private static final long NOW = 1000000L;
  private static final GeoPoint START = new GeoPoint(47000000, 8000000);

  private AppWidgetStore store;
  private final List<Integer> updated = new ArrayList<Integer>();

  @Before
  public void setUp() {
    Application app = RuntimeEnvironment.getApplication();
    com.google.googlenav.common.Config.getOrCreateInstance(app);
    Robolectric.setupContentProvider(TrafficAppWidgetProvider.class,
        "com.google.android.maps.TrafficAppWidgetProvides");
    store = new AppWidgetStore(app.getContentResolver());
    store.addWidget(5, "Work", "Main St");
  }

  private TrafficUpdateTask task() {
    Clock clock = new Clock() {
      @Override
      public long currentTimeMillis() {
        return NOW;
      }

      @Override
      public long elapsedRealtime() {
        return NOW;
      }

      @Override
      public long uptimeMillis() {
        return NOW;
      }
    };
    return new TrafficUpdateTask(widgetId -> updated.add(widgetId), store.getWidget(5),
        new SimpleRouteData(Waypoint.fromPoint(START, null), Waypoint.fromQuery("Main St")),
        store, clock);
  }

  private static DataInputStream streamOf(ProtoBuf proto) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(bytes), proto);
    return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
  }

  /** A driving route from START going 3000 E6 north, 600 s without traffic and 300 s of delay. */
  private static ProtoBuf route() {
    ProtoBuf latLng = new ProtoBuf(null);
    latLng.setInt(1, START.getLatitudeE6());
    latLng.setInt(2, START.getLongitudeE6());
    ProtoBuf location = new ProtoBuf(null);
    location.setInt(1, 1);
    location.setProtoBuf(2, latLng);
    ProtoBuf points = new ProtoBuf(null);
    points.setProtoBuf(8, location);
    points.setBytes(9, new byte[] {0x0b, (byte) 0xb8, 0, 0});
    ProtoBuf header = new ProtoBuf(null);
    header.setInt(2, 600);
    header.setInt(3, 300);
    header.addProtoBuf(7, points);
    ProtoBuf response = new ProtoBuf(null);
    response.setInt(1, 0);
    response.setProtoBuf(9, header);
    return response;
  }

  @Test
  public void requestAsksForDrivingDirectionsToTheWidgetsEnd() throws IOException {
    TrafficUpdateTask task = task();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    task.writeTo(new DataOutputStream(bytes));

    ProtoBuf sent = ProtoBufUtil.readProtoBuf(null,
        new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    assertEquals("Main St", sent.getString(2));
    assertEquals(0, sent.getInt(3));
    assertEquals(145, task.getRequestType());
  }

  @Test
  public void routeGivesArrivalTimeDelayRatioAndEndPoint() throws IOException {
    task().readFrom(streamOf(route()));

    WidgetInfo widget = store.getWidget(5);
    // Now plus 900 s of travel; 300 of 900 s is a 33 % delay.
    assertEquals(NOW + 900000L, widget.windowEnd);
    assertEquals(33, widget.congestionLevel);
    assertEquals(Integer.valueOf(47003000), widget.latE6);
    assertEquals(NOW, widget.lastSuccessTime);
    assertNull(widget.errorMessage);
    assertEquals(5, updated.get(0).intValue());
  }

  @Test
  public void failedAnswerKeepsTheStatsAndStoresAnError() throws IOException {
    ProtoBuf refused = new ProtoBuf(null);
    refused.setInt(30, 4);
    task().readFrom(streamOf(refused));

    WidgetInfo widget = store.getWidget(5);
    assertEquals(-1L, widget.lastSuccessTime);
    assertEquals(5, updated.get(0).intValue());
  }
}
