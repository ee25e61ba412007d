package app.eventlog.condition;

import com.google.android.maps.dalrorio.app.DalroRioApp;
import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.NavigationController;
import com.google.android.maps.dalrorio.app.NavigationState;

import util.Logger;

/**
 * Holds a feature test's playback at its wait steps until the app reaches the step's condition,
 * and reports at the end whether every wait was met in time.
 */
public class ConditionWaiter {
  private static final String TAG = "ConditionWaiter";

  /** How often a condition is checked while waiting, in milliseconds. */
  private static final long POLL_INTERVAL = 100;

  private final String testName;
  private final NavigationController navigator;

  /** The conditions that were not met before their timeout. */
  private int failures;

  /**
   * The conditions are read from the navigation controller and the app; the fix log, activity and
   * state that the service has at hand are not needed for them.
   */
  public ConditionWaiter(String testName, RingBufferEventLog fixLog,
      NavigationActivity activity, NavigationState state, NavigationController navigator) {
    this.testName = testName;
    this.navigator = navigator;
  }

  /**
   * Blocks the calling (player) thread until the step's condition holds or its timeout passes.
   */
  public void waitFor(AnimationStep step) {
    long end = System.currentTimeMillis() + step.getTimeout();
    while (!isMet(step.getCondition())) {
      if (System.currentTimeMillis() >= end) {
        failures++;
        Logger.warn(TAG, testName + ": timed out waiting for " + step.getCondition());
        return;
      }
      try {
        Thread.sleep(POLL_INTERVAL);
      } catch (InterruptedException e) {
        // An interrupt ends the wait early, like one cuts a sleep event short.
        return;
      }
    }
  }

  private boolean isMet(String condition) {
    if ("location".equals(condition)) {
      return navigator.isLocationReady();
    } else if ("route".equals(condition)) {
      return navigator.isRouteReady();
    } else if ("activity".equals(condition)) {
      return DalroRioApp.getInstance().getActivity() != null;
    }
    // An unknown condition never holds, so the wait runs to its timeout and fails.
    return false;
  }

  /** Reports the test's result once playback has finished. */
  public void finish() {
    if (failures == 0) {
      Logger.log(TAG, testName + ": passed");
    } else {
      Logger.logError(TAG, testName + ": failed, " + failures + " conditions not met");
    }
  }
}
