package com.google.googlenav.friend;

import app.layer.FriendListScreen;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.RequestCallback;
import com.google.googlenav.SearchResult;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.UiHost;

import settings.AppSettings;
import app.login.AuthStateListener;
import request.BaseRequest;
import task.RequestTask;

/**
 * Common handler for updating friend list.
 * Polls the friends list periodically while signed in.
 */
public class FriendsRefreshController implements AuthStateListener, RequestCallback, Runnable {
  /**
   * Reschedules itself: each poll tick sends a request, and the result re-arms the timer.
   */
  private final RequestTask poller;
  private long lastRequestTime;
  private boolean paused = false;
  private volatile boolean started;
  /**
   * Shared by all instances and replaced by each new controller; stays null until one is built,
   * which turns refresh posting into a no-op.
   */
  static UiHost mapView;
  private static final LoadStateTracker state = new LoadStateTracker();
  /**
   * Set when a friends request is submitted and cleared by DelegatingCallback on result or error.
   */
  private static volatile boolean refreshing;
  private static final Runnable refreshTask = new MapRefreshTask();

  /**
   * Creates the poller for the given scheduler.
   */
  public FriendsRefreshController(task.RequestCallback scheduler, UiHost mapView) {
    poller = new RequestTask(scheduler, this);
    FriendsRefreshController.mapView = mapView;
  }

  /**
   * Start refreshing friends.
   */
  private void startRefresh() {
    // Dithering of 0 means the first request is sent at once; polling starts from its result.
    started = true;
    paused = false;
    requestRefresh(this, 0);
  }

  /**
   * Schedule repeating polling.
   */
  private void schedulePoll() {
    // Two minutes, from now on.
    poller.setDelay(120000L);
    poller.setPeriod(120000L);
    poller.setTimeout(120000L);
    poller.start();
  }

  /**
   * Cancels current polling.
   */
  private void unregisterListener() {
    // Clears any pending poll tick; only onResult, onFailed and startRefresh's result re-arm it.
    ExecutorProvider.getExecutor().remove(poller);
  }

  // ---------------------------------
  // Implementation of RequestCallback
  // ---------------------------------
  /**
   * Callback from user friend list request. Schedules polling period timer.
   *
   * @param response search result
   */
  @Override
  public void onResult(SearchResult response, boolean isOnline) {
    unregisterListener();
    // Polling is re-armed only while started and not paused, so a late result after onChanged or
    // onReady does not restart it.
    if (started && !isOnline && !paused) {
      schedulePoll();
    }
  }

  @Override
  public void onStart(SearchResult response) {
    // empty
  }

  @Override
  public void onError(SearchResult response) {
    // empty
  }

  // ----------------------------------------
  // Implementation of Runnable (periodic poll)
  // ----------------------------------------

  /**
   * Requests a new friend list on timer event.
   */
  @Override
  public void run() {
    // The pending tick is dropped first; the next one is scheduled from this request's result.
    unregisterListener();
    requestRefresh(this, 0);
  }

  /**
   * Sends friends refresh request, unless paused or the previous request
   * was sent less than {@code dithering} milliseconds ago.
   */
  public void requestRefresh(RequestCallback callback, long dithering) {
    // Every rejected call reports onError(null), so callers always get exactly one completion.
    if (!paused) {
      // The lock covers only the check-and-set of lastRequestTime; the request itself is sent
      // outside it.
      synchronized (this) {
        long currentTime = Config.getInstance().getClock().currentTimeMillis();
        // With dithering 5000, a last request at 10000 and now 13000, 3000 < 5000 rejects the
        // call. lastRequestTime starts at 0, so the first call passes for any dithering up to the
        // current time.
        if ((currentTime - lastRequestTime) < dithering) {
          if (callback != null) {
            callback.onError(null);
          }
          return;
        }
        lastRequestTime = currentTime;
      }
      fetchFriends(callback);
    } else if (callback != null) {
      callback.onError(null);
    }
  }

  // ------------------------------------------
  // Implementation of AuthStateListener
  // ------------------------------------------
  @Override
  public void onSignedIn() {
    startRefresh();
  }

  /**
   * Stops polling.
   */
  @Override
  public void onChanged() {
    // Clearing started stops an in-flight result from re-arming the poller.
    started = false;
    unregisterListener();
  }

  @Override
  public void onSignedOut() {
    // do nothing
  }

  /**
   * Pauses polling.
   */
  @Override
  public void onReady() {
    // While paused, requestRefresh rejects every call and results do not re-arm polling.
    paused = true;
    unregisterListener();
  }

  /**
   * Resumes polling if the user is signed in.
   */
  @Override
  public void onFailed() {
    paused = false;
    if (FriendSignIn.isLatitudeEnabled()) {
      // A controller that never started does a full start; a started one only restarts its poll
      // timer.
      if (!started) {
        startRefresh();
      } else {
        unregisterListener();
        schedulePoll();
      }
    }
  }

  /**
   * Actually load user's friends list. Reports an error to the callback
   * if the request is not sent.
   */
  public static void fetchFriends(RequestCallback target) {
    // The request is skipped only when both conditions hold.
    if (!FriendSignIn.isLatitudeEnabled() && AppConfig.isLatitudeDisabled()) {
      if (target != null) {
        target.onError(null);
      }
      return;
    }
    // The wrapper clears the refreshing flag before passing on the result, even when target is
    // null.
    RequestCallback callback = new DelegatingCallback(target);
    RequestBuilder builder = new RequestBuilder()
          .setSortOrder(BaseRequest.locationTimeSort())
          .setCacheable(false)
          .setPageSize(7)
          .setCallback(callback);

    if (AppConfig.getInstance().isCompressionEnabled()) {
      builder.setUseCompression(true);
    }

    builder.setPriority(state.getState());
    SearchResult request = new SearchResult(builder.build(), null);
    AppSettings.getInstance().addRequest(request);
    // Set after submitting, which also posts a map layer refresh to the UI task queue.
    setRefreshing(true);
  }

  static void setRefreshing(boolean refreshInProgress) {
    refreshing = refreshInProgress;
    postRefreshTask();
  }

  private static void postRefreshTask() {
    // Before any controller is built there is no UI queue to post to.
    if (mapView != null) {
      mapView.getTaskQueue().postRunnable(refreshTask, true);
    }
  }

  /**
   * Hands a new result of the friends' query to the friends layer that is shown, on the UI
   * thread; before any controller is built, or while no friends layer is shown, nothing happens.
   */
  static void postResult(final SearchResult result) {
    if (mapView != null) {
      mapView.getTaskQueue().postRunnable(new Runnable() {
        @Override
        public void run() {
          FriendListScreen layer = mapView.getLayerManager().getFriendsLocation();
          if (layer != null) {
            layer.applyUpdate(true, result);
          }
        }
      }, true);
    }
  }

  public static boolean isRefreshing() {
    return refreshing;
  }

  public static LoadStateTracker getState() {
    return state;
  }
}
