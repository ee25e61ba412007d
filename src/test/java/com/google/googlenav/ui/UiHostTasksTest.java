package com.google.googlenav.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.googlenav.common.io.PersistentStore;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.GeoPoint;
import geo.LayerContextImpl;
import geo.LayerServices;
import geo.PointCodec;
import geo.RouteRequest;
import geo.ZoomLevel;
import settings.AppSettings;
import suggest.SuggestManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The small jobs that the map host hands out: storing its state, the link to the server, the map
 * going away and coming back, and the view that suggestion logs carry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiHostTasksTest {

  private Context context;
  private com.google.googlenav.common.Config config;
  private UiHost host;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    config = com.google.googlenav.common.Config.getOrCreateInstance(context);
    host = new UiHost();
  }

  @Test
  public void persistingWritesThePendingBlocksToTheirFiles() {
    config.getStore().write("block", new byte[] {1, 2, 3});
    assertEquals(null, new PersistentStore(config.getContext()).read("block"));

    new PersistTask(host).execute();

    assertArrayEquals(new byte[] {1, 2, 3}, new PersistentStore(config.getContext()).read("block"));
  }

  @Test
  public void savingWritesThePendingPreferences() {
    config.getPreferenceStore().writePreference("pref", new byte[] {7});

    new SaveTask(host).execute();

    assertArrayEquals(new byte[] {7}, new PreferenceStore(config.getContext()).readPreference("pref"));
  }

  @Test
  public void onlyTurningOfflineModeOnRecordsAnOfflineUse() {
    AppSettings dispatcher = new AppSettings();

    new OfflineModeListener(host, false).refresh();
    assertTrue(dispatcher.getSettingsSummary().endsWith("used=[]"));

    new OfflineModeListener(host, true).refresh();
    assertTrue(dispatcher.getSettingsSummary().endsWith("used=[offline]"));
  }

  @Test
  public void reconnectingStartsTheDispatcherAgain() {
    AppSettings dispatcher = new AppSettings();
    dispatcher.stop();

    new ReconnectTask(host).execute();

    assertTrue(dispatcher.getSettingsSummary().contains("running=true"));
  }

  @Test
  public void aFinishedTransitionHidesTheMapUntilItIsReady() {
    LayerServices services = new LayerServices(0, 0, 0, 320, 480, 0);
    host.services = services;
    host.layerContext = new LayerContextImpl(new LayerServices(0, 0, 0, 10, 10, 0), null, null,
        false);
    MapViewListener listener = new MapViewListener(host);

    listener.onStateChanged(false, false, false, 0, 0);
    assertTrue(host.isMapVisible());

    listener.onStateChanged(false, false, true, 0, 0);
    assertFalse(host.isMapVisible());
    assertTrue(host.layerContext.isSuspended());

    listener.onMapReady();
    assertTrue(host.isMapVisible());
    assertFalse(host.layerContext.isSuspended());
    // The camera takes the map's size again.
    assertEquals(320, host.layerContext.getVisibleWidth());
    assertEquals(480, host.layerContext.getVisibleBottom());
  }

  @Test
  public void suggestionLogsCarryTheMapsViewAsTheirSession() {
    LayerServices services = new LayerServices(0, 0, 0, 320, 480, 0);
    LayerContextImpl camera = new LayerContextImpl(services, null, null, false);
    services.setRequest(new RouteRequest(new GeoPoint(47000000, 8000000), ZoomLevel.of(12), 0));
    SuggestManager.setSources(new RequestBodySupplier(host, camera), null, null);

    ProtoBuf session = SuggestManager.getInstance().getLogBuffer();

    assertEquals(new GeoPoint(47000000, 8000000), PointCodec.readE6Point(session.getProtoBuf(1)));
    assertEquals(320, session.getInt(2));
    assertEquals(480, session.getInt(3));
    assertEquals(12, session.getInt(4));
  }
}
