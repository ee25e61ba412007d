package com.google.android.maps.dalrorio.power;

import directions2.NavigationStep;
import directions2.RouteEvent;
import directions2.RouteProgress;
import directions2.RouteStatusProvider;

/**
 * Controls {@link ScreenPowerManager} based on guidance events.
 */
public class PowerGuidanceListener implements RouteStatusProvider {

  /**
   * Cancels power saving on approaching events. 
   */
  @Override
  public void onStepStarted(NavigationStep step, int distanceMeters) {
    // Only steps within 500 m end power saving; beyond that it continues.
    if (distanceMeters <= 500 && isRelevant(step)) {
      ScreenPowerManager.cancelPowerSaving("Approaching guidance event");
    }
  }

  /**
   * Cancels power saving on event.
   */
  @Override
  public void onStepCompleted(NavigationStep step, int advanceType) {
    // An advanceType of 0 or below is ignored.
    if (advanceType > 0 && isRelevant(step)) {
      ScreenPowerManager.cancelPowerSaving("Guidance event");
    }
  }

  /**
   * Steps of type 0 count only while the current policy is not blocking.
   * 
   * @param step The current routing step.
   * @return {@code true} if the step should be treated as a guidance event
   * for handling screen brightness.
   */
  private boolean isRelevant(NavigationStep step) {
    // Reads the policy of whichever instance is global now, so the answer changes after
    // setInstance.
    return step.getType() != 0 || 
        !ScreenPowerManager.instance.isPolicyBlocking();
  }

  @Override
  public void onNavigationStarted(RouteProgress progress) {
    // noop
  }

  @Override
  public void onRouteChanged(RouteProgress progress) {
    // noop
  }

  @Override
  public void onOffRoute(RouteProgress progress) {
    // noop
  }

  /**
   * Starts power saving on a long step, or cancels it when the user is not
   * on the route.
   */
  @Override
  public void onProgressUpdated(RouteProgress progress) {
    // The cases use the literal values of the private POWER_DEFAULT and POWER_SAVING constants;
    // changing those means changing these cases.
    switch (ScreenPowerManager.instance.state) {
      case 1: // POWER_DEFAULT
        // A step distance over 2000 asks again on every update while state stays default, e.g.
        // while a veto blocks saving.
        if (progress.getStepDistance() > 2000) {
          ScreenPowerManager.requestPowerSaving("User on a long step");
        }
        break;
      case 2: // POWER_SAVING
        // While on route, saving lasts until an approaching or guidance event ends it.
        if (!progress.isOnRoute()) {
          ScreenPowerManager.cancelPowerSaving("User not on route");
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onRouteEvent(int activeDisclosureLevel, RouteEvent newEvent,
      RouteProgress progress) {
    // noop
  }

  @Override
  public void onBackOnRoute(RouteProgress progress) {
    // noop
  }

  @Override
  public void onTrafficUpdated(RouteProgress progress) {
    // noop
  }
}
