package com.google.googlenav.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.maps.EntryPointType;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.Clock;
import com.google.googlenav.common.Config;
import com.google.googlenav.friend.FriendSettingsLoader;
import com.google.googlenav.ui.wizard.BackActionStack;

import app.photos.PhotoManager;
import app.prefetch.PrefetchHost;
import geo.LayerContext;
import geo.LayerServices;
import location2.LocationProvider;
import log.TimingStats;
import task.RequestCallback;

/**
 * The host of the map UI that the layers, tasks and screens are given. It keeps the session's
 * times and the UI flags that the tasks beside it read and set; the members that hand on to the
 * layers, wizards and map are not written yet.
 */
public class UiHost {
  /** True while the user is idle; the idle check runs only while this is false. */
  boolean idle;

  /** Set when the map control finishes a transition, cleared when the map is ready again. */
  boolean suspended;

  /** Cleared whenever the sign-in state changes. */
  boolean sessionValid;

  /** Receives the answers to the location reports sent for route requests. */
  RequestCallback reportCallback;

  /** Wall-clock time at which this session started. */
  private final long sessionStartTime;

  /** Relative-clock times of the last pause and resume. */
  private long pauseTime;
  private long resumeTime;

  private boolean loading;
  private boolean focusSuppressed;

  /** How the user came into the app this time. */
  private EntryPointType entryPointType;

  /** The text of the search box. */
  private String query = "";

  /** True while the map works from the data on the device only. */
  private boolean offlineMode;

  /** Runs the tasks that must run on the UI thread; the platform's own queue once it is built. */
  private UiThreadHandler taskQueue = new UiThreadHandler();

  /** Where the back button returns to. */
  private final BackActionStack backStack = new BackActionStack();

  /** The tile and viewport services of the map, as the platform built them. */
  LayerServices services;

  /** The map's camera: its center, zoom and the viewport listeners. */
  LayerContext layerContext;

  /** The tile map layer and its drag buffer; both null when the map is a vector map view. */
  BaseMapLayer baseMapLayer;
  DragBuffer dragBuffer;

  /** The location source of the map, the one the location tracker follows. */
  LocationProvider locationProvider;

  /** Loads and caches the photos of friends and places. */
  PhotoManager dataManager;

  /** The connection to the prefetch service, or its null stand-in when prefetch is off. */
  PrefetchHost prefetchHost;

  /** Loads the location-sharing settings of the signed-in user. */
  private final FriendSettingsLoader friendSettingsLoader = new FriendSettingsLoader();

  /** Times a search from its request until the search layer shows the results. */
  public final TimingStats stats = new TimingStats("search");

  public UiHost() {
    sessionStartTime = clock().currentTimeMillis();
  }

  private static Clock clock() {
    return Config.getInstance().getClock();
  }

  // Session and lifecycle.

  /** The wall-clock time at which the session started, compared against stored entry times. */
  public long getSessionStartTime() {
    return sessionStartTime;
  }

  /** The relative-clock time of the last {@link #pause}, 0 before the first one. */
  public long getPauseTime() {
    return pauseTime;
  }

  /** The relative-clock time of the last {@link #resumeUi}, 0 before the first one. */
  public long getResumeTime() {
    return resumeTime;
  }

  /**
   * Records when the app went to the background; finishing says whether the activity is closing.
   */
  public void pause(boolean finishing) {
    pauseTime = clock().elapsedRealtime();
  }

  /** Records when the UI came back to the foreground. */
  public void resumeUi() {
    resumeTime = clock().elapsedRealtime();
  }

  /**
   * Starts or stops the UI: while it is stopped the pausable tasks of the task queue wait.
   */
  public void setRunning(boolean running) {
    if (running) {
      taskQueue.resume();
    } else {
      taskQueue.pause();
    }
  }

  public void setEntryPointType(EntryPointType entryPointType) {
    this.entryPointType = entryPointType;
  }

  /** The application context. */
  public Context getContext() {
    return Config.getInstance().getContext();
  }

  /** The queue of the tasks that run on the UI thread. */
  public UiThreadHandler getTaskQueue() {
    return taskQueue;
  }

  /** The states the back button returns to, the latest on top. */
  public BackActionStack getBackStack() {
    return backStack;
  }

  /** The map's camera. */
  public LayerContext getLayerContext() {
    return layerContext;
  }

  /** Switches the map between its views: 0 the map, 1 the satellite view. */
  public void setViewMode(int mode) {
    layerContext.setViewMode(mode);
  }

  public PhotoManager getDataManager() {
    return dataManager;
  }

  public PrefetchHost getPrefetchHost() {
    return prefetchHost;
  }

  public FriendSettingsLoader getFriendSettingsLoader() {
    return friendSettingsLoader;
  }

  /**
   * The worker that runs the requests and the background tasks of the start stages.
   */
  public RequestCallback getRequestQueue() {
    return reportCallback;
  }

  // UI state.

  /** Whether the map is shown, that is not suspended by a finished transition. */
  public boolean isMapVisible() {
    return !suspended;
  }

  /**
   * Shows a short message over the map. Callers run on any thread, so the message is shown from
   * the main thread.
   */
  public void showMessage(final String message) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(Config.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
      }
    });
  }

  public String getQueryText() {
    return query;
  }

  /** Sets the text of the search box; null clears it. */
  public void setQuery(String query) {
    this.query = query == null ? "" : query;
  }

  public boolean isOfflineMode() {
    return offlineMode;
  }

  public void setOfflineMode(boolean offlineMode) {
    this.offlineMode = offlineMode;
  }

  /** Shows or hides the loading state. */
  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  /** Suppressed while a menu panel is open or the window has lost focus. */
  public void setFocusSuppressed(boolean suppressed) {
    focusSuppressed = suppressed;
  }
}
