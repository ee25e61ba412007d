package app.eventlog.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Bundle;

import app.dalrorio.FilterState;
import app.dalrorio.FixListener;
import app.dalrorio.PlaybackHandler;
import app.eventlog.EventBus;
import app.eventlog.LogEvent;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RingBufferEventLogTest {

  /** Keeps what playback hands on. */
  private static class Capture implements FixListener {
    final List<Location> locations = new ArrayList<Location>();
    final List<FilterState> states = new ArrayList<FilterState>();

    @Override
    public void onLocationChanged(Location location) {
      locations.add(location);
    }

    @Override
    public void onFilteredFix(FilterState filterState) {
      states.add(filterState);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
  }

  private final RingBufferEventLog log = new RingBufferEventLog(RuntimeEnvironment.getApplication());

  @After
  public void unregister() {
    EventBus.register(null);
  }

  @Test
  public void recordedFixesPlayBackThroughTheHandler() {
    Location fix = new Location("gps");
    fix.setTime(1234L);
    fix.setLatitude(47.5);
    fix.setLongitude(8.25);
    fix.setAccuracy(12f);
    fix.setBearing(90f);
    fix.setSpeed(13.5f);
    log.getListener().onLocationChanged(fix);
    log.getListener().onFilteredFix(new FilterState("android_orientation", 99L, 45f, 3f));

    Capture capture = new Capture();
    PlaybackHandler handler = new PlaybackHandler();
    handler.setListener(capture);
    for (Object event : log.getEvents()) {
      // Each event is consumed by exactly one of the two handlers.
      assertTrue(handler.handlePrimary((LogEvent) event)
          ^ handler.handleSecondary((LogEvent) event));
    }

    Location played = capture.locations.get(0);
    assertEquals("gps", played.getProvider());
    assertEquals(1234L, played.getTime());
    assertEquals(47.5, played.getLatitude(), 1e-9);
    assertEquals(8.25, played.getLongitude(), 1e-9);
    assertEquals(12f, played.getAccuracy(), 0f);
    assertEquals(90f, played.getBearing(), 0f);
    assertEquals(13.5f, played.getSpeed(), 0f);
    FilterState state = capture.states.get(0);
    assertEquals("android_orientation", state.getProvider());
    assertEquals(99L, state.getTime());
    assertEquals(45f, state.getOrientation(), 0f);
  }

  @Test
  public void otherEventsAreLeftToTheNextDispatchStep() {
    PlaybackHandler handler = new PlaybackHandler();
    handler.setListener(new Capture());
    UriEvent uri = new UriEvent("google.navigation:q=a");
    assertFalse(handler.handlePrimary(uri));
    assertFalse(handler.handleSecondary(uri));
  }

  @Test
  public void keepsOnlyTheNewestEvents() {
    for (int i = 0; i <= 2000; i++) {
      log.addEvent(new UriEvent(String.valueOf(i)));
    }
    List events = log.getEvents();
    assertEquals(2000, events.size());
    assertEquals("1", ((UriEvent) events.get(0)).getUri());
    assertEquals("2000", ((UriEvent) events.get(1999)).getUri());
  }

  @Test
  public void registeredLogReceivesPostedEvents() {
    EventBus.register(log);
    assertSame(log, EventBus.getInstance());
    UriEvent event = new UriEvent("x");
    EventBus.post(event);
    assertSame(event, log.getEvents().get(0));
  }

  @Test
  public void missingBearingAndSpeedStayMissingThroughXml() throws Exception {
    Location fix = new Location("network");
    fix.setLatitude(-33.75);
    fix.setLongitude(151.5);
    StringWriter out = new StringWriter();
    new LocationEvent(fix).write(out);
    LocationEvent read = new LocationEvent(DocumentBuilderFactory.newInstance()
        .newDocumentBuilder().parse(new ByteArrayInputStream(out.toString().getBytes("UTF-8")))
        .getDocumentElement());

    Location location = read.getLocation();
    assertEquals("network", location.getProvider());
    assertEquals(-33.75, location.getLatitude(), 1e-9);
    assertFalse(location.hasBearing());
    assertFalse(location.hasSpeed());
  }

  @Test
  public void fixWithTooFewFieldsIsDroppedOnPlayback() throws Exception {
    LocationEvent broken = new LocationEvent(DocumentBuilderFactory.newInstance()
        .newDocumentBuilder()
        .parse(new ByteArrayInputStream("<location provider='gps' fix='1 2 3'/>".getBytes("UTF-8")))
        .getDocumentElement());
    assertNull(broken.getLocation());
    Capture capture = new Capture();
    PlaybackHandler handler = new PlaybackHandler();
    handler.setListener(capture);
    // Consumed, but nothing is handed on.
    assertTrue(handler.handlePrimary(broken));
    assertTrue(capture.locations.isEmpty());
  }
}
