package com.google.googlenav.appwidget.friends;

import store.PreferencesStore;
import image.BitmapSource;
import app.layer.BackgroundFeatureSetManager;
import app.login.AuthSession;
import app.photos.NetworkPhotoLoader;
import app.photos.PhotoCache;
import settings.AppSettings;
import task.RequestTask;
import task.TaskRunner;
import clock.SystemClock;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.StrictMode;

import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.Config;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendSignIn;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.friend.FriendsRefreshController;
import log.TimingStats;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Service that keeps the friends widget up to date.  It walks the widget through its update
 * states: sign in check, display of cached data, fetching of friends and display of the result.
 */
public class FriendsAppWidgetUpdateService extends Service {

  private static TimingStats log =
      new TimingStats(new SystemClock(), "latitude widget running", "wu", 22);

  private WidgetViews viewBuilder;
  BackgroundFeatureSetManager friendFetcher;
  private RequestTask fetchTask;
  private PreferencesStore dataManager;
  List friends;
  Friend currentUser;
  PhotoCache locationCache;

  final Object lock = new Object();


  private final AtomicBoolean updateRequested = new AtomicBoolean(false);
  private final AtomicBoolean manualUpdate = new AtomicBoolean(false);
  private final AtomicBoolean updatedBroadcast = new AtomicBoolean(false);

  /**
   * Called when the service is created.
   *
   * <p>The method is called on the UI thread when the service is instantiated by the
   * system.
   */
  @Override
  public void onCreate() {
    super.onCreate();

    if (AppConfig.isLatitudeDisabled()) {
      viewBuilder = new WidgetViews(this);
      return;
    }

    if (AndroidVersions.isGingerbreadOrLater()) {
      StrictMode.allowThreadDiskWrites();
    }
    dataManager = new PreferencesStore();
    dataManager.init(this);
    viewBuilder = new WidgetViews(this);
    friendFetcher = new BackgroundFeatureSetManager(ExecutorProvider.getExecutor());
    if (fetchTask == null) {
      synchronized (this) {
        fetchTask = createFetchTask();
      }
    }
    locationCache = new PhotoCache(null, ExecutorProvider.getExecutor(), new NetworkPhotoLoader());
  }

  /**
   * Called when a client starts the service.
   *
   * <p>The method is called on the UI thread.
   *
   * @param intent Service creation intent. Will be {@code null} in the case that the Service is
   *        being re-started after killing.
   * @param startId A unique integer representing this specific request to start.
   */
  @Override
  public void onStart(Intent intent, int startId) {
    if (!isWidgetInstalled()) {
      stopSelf();
    } else if (AppConfig.isLatitudeDisabled()) {
      pushWidgetUpdate(new WidgetState(null, null, null, false, Long.MIN_VALUE), true);
    } else {
      dataManager.refresh();
      if (intent == null) {
        if (!updateRequested.getAndSet(true)) {
          scheduleState(UpdateState.NOT_STARTED);
        } else {
          scheduleState(UpdateState.FAILED);
        }
      } else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(intent.getAction())) {
        // Nothing to do when the widget is enabled.
      } else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())) {
        FriendStats.logWd();
      } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
        manualUpdate.set(intent.getBooleanExtra(
            "com.google.googlenav.appwidget.friends.FriendsAppWidgetUpdateService.EXTRA_MANUAL",
            false));
        if (!updateRequested.getAndSet(true)) {
          scheduleState(UpdateState.NOT_STARTED);
        }
      } else if ("com.google.googlenav.appwidget.friends.FriendsAppWidgetUpdateService.UPDATED"
          .equals(intent.getAction())) {
        updatedBroadcast.set(
            "com.google.googlenav.appwidget.friends.FriendsAppWidgetUpdateService.UPDATED"
                .equals(intent.getAction()));
        if (!updateRequested.getAndSet(true)) {
          scheduleState(UpdateState.NOT_STARTED);
        }
      } else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
        scheduleState(UpdateState.FINISH);
      } else if ("com.google.googlenav.friend.android.FriendServiceHelper.SIGNED_IN_OUT"
          .equals(intent.getAction())) {
        scheduleState(UpdateState.NOT_STARTED);
      } else {
        scheduleState(UpdateState.FINISH);
      }
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    AndroidGmmApplicationDelegate.flushLogs();
  }

  /**
   * Determine whether there is any instance of the widget is installed.
   */
  private boolean isWidgetInstalled() {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
    ComponentName componentName = new ComponentName(this, FriendsAppWidgetProvider.class);
    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
    return appWidgetIds.length > 0;
  }

  /**
   * Adjusts the update state based on the user's sign in status.
   *
   * @param state desired state if all conditions are met.
   * @return the state adjusted to user's sign in state.
   */
  private UpdateState adjustState(UpdateState state) {
    AppSettings appSettings = AppSettings.getInstance();
    boolean retry = (state != UpdateState.FINISH) && (state != UpdateState.STOPPED);
    if (!isSignedIn() && retry) {
      state = UpdateState.NOT_SIGNED_IN_FAILURE;
    } else if (appSettings.getLastError() != null && retry) {
      state = UpdateState.FAILED;
    }
    return state;
  }

  /**
   * Transition to the desired state by scheduling a state processor to run.
   *
   * @param desiredState desired next state.
   */
  final void scheduleState(UpdateState desiredState) {
    new TaskRunner(ExecutorProvider.getExecutor(), new StateRunnable(this, desiredState)).start();
  }

  /**
   * Processes the state determined by the given state.
   *
   * @param state adjusted state to process.
   * @return the next state to process.
   */
  final UpdateState processState(UpdateState state) {
    AppSettings appSettings = AppSettings.getInstance();
    synchronized (appSettings) {
      while (appSettings.isInitializing()) {
        appSettings.waitForInitialization();
      }
      state = adjustState(state);
    }
    UpdateState nextState;
    switch (state) {
      case NOT_SIGNED_IN_FAILURE:
        pushWidgetUpdate(buildState(DataSource.NOT_SIGNED_IN), true);
        nextState = UpdateState.FINISH;
        break;
      case FINISH:
        fetchTask.cancel();
        log.stop();
        stopSelf();
        nextState = UpdateState.STOPPED;
        break;
      case NOT_STARTED:
        log.start();
        fetchTask.start();
        pushWidgetUpdate(buildState(DataSource.CACHED), false);
        nextState = UpdateState.NEEDS_FETCH;
        break;
      case NEEDS_FETCH:
        long timeDiff = Config.getInstance().getClock().currentTimeMillis()
            - WidgetPreferences.getLastSearchTime(this);
        // Check for latest friends if we haven't successfully completed a tasks in the
        // past 30 mins or if a manual update was requested.
        if (!manualUpdate.get() && (timeDiff <= 1800000L)) {
          friendFetcher.getFeatureSet(3, null, new FetchCallback(this));
        } else {
          FriendsRefreshController.fetchFriends(new FetchCallback(this));
        }

        nextState = UpdateState.FETCHING;
        break;
      case FETCHING:
        // Do nothing.
        nextState = UpdateState.FETCHING;
        break;
      case FETCHED:
        WidgetState widgetState = buildState(DataSource.COMPLETE);
        pushWidgetUpdate(widgetState, true);
        widgetState.saveToCache();
        nextState = UpdateState.FINISH;
        break;
      case FAILED:
        // Push updates using existing data.
        pushWidgetUpdate(buildState(DataSource.CACHED), true);
        nextState = UpdateState.FINISH;
        break;
      case STOPPED:
        stopSelf();
        nextState = UpdateState.STOPPED;
        break;
      default:
        stopSelf();
        nextState = UpdateState.STOPPED;
    }
    return nextState;
  }

  /**
   * Push an update to the AppWidgetManager.
   */
  private void pushWidgetUpdate(WidgetState state, boolean signedIn) {
    AppWidgetManager.getInstance(this)
        .updateAppWidget(new ComponentName(this, FriendsAppWidgetProvider.class),
            viewBuilder.buildViews(state, signedIn));
  }

  /**
   * Create the widget state based on the given data source.
   */
  private WidgetState buildState(DataSource source) {
    WidgetState state;
    if (source == DataSource.COMPLETE) {
      List friendsCopy;
      Friend userCopy;
      synchronized (lock) {
        if (friends != null) {
          friendsCopy = Lists.newArrayList();
          friendsCopy.addAll(friends);
        } else {
          friendsCopy = null;
        }
        userCopy = this.currentUser;
      }
      List bitmaps = null;
      if (friendsCopy != null) {
        bitmaps = Lists.newArrayList();
        for (int i = 0, size = friendsCopy.size(); i < size; i++) {
          Friend friend = (Friend) friendsCopy.get(i);
          if (friend == null || locationCache.getPhoto(friend.getId()) == null
              || locationCache.getPhoto(friend.getId()).getLargeImage() == null) {
            bitmaps.add(null);
          } else {
            bitmaps.add(((BitmapSource) locationCache.getPhoto(friend.getId()).getLargeImage())
                .getBitmap());
          }
        }
      }
      state = new WidgetState(friendsCopy, userCopy, bitmaps, true,
          Config.getInstance().getClock().currentTimeMillis());
    } else if (source == DataSource.NOT_SIGNED_IN) {
      state = new WidgetState(null, null, null, false, Long.MIN_VALUE);
    } else {
      state = WidgetState.loadCached();
      if (state == null) {
        state = new WidgetState(null, null, null, isSignedIn(), Long.MIN_VALUE);
      }
    }
    return state;
  }


  private RequestTask createFetchTask() {
    RequestTask fetchTask = new FriendsFetchTask(this, ExecutorProvider.getExecutor());
    fetchTask.setTimeout(30000L);
    return fetchTask;
  }

  private final boolean isSignedIn() {
    AuthSession session = AuthSession.getInstance();
    return session.isSignedIn() && FriendSignIn.isLatitudeEnabled();
  }
}
