/*
 * Drives the UI with random actions on a timer. After tick seconds, and then every interval
 * seconds, ScheduleTickRunnable asks pickRandomAction for an action based on the StateMachine's
 * current state and runs it with performAction. A seeded Random makes the choices repeatable for
 * the same seed and the same sequence of states.
 */
package app.eventlog.condition;

import android.os.Handler;

import com.google.android.maps.dalrorio.app.UIEventHandler;

import app.navstate.AlternateRoutesState;
import app.navstate.ExitState;
import app.navstate.NavigatingState;
import app.navstate.ViewListState;
import app.navstate.RouteOverviewState;
import app.navstate.SatelliteViewState;
import app.navstate.StateMachine;
import app.navstate.StreetViewState;
import app.navstate.TrafficState;
import app.navstate.UiState;

import java.util.Random;

public class RandomEventScheduler {
  private final UIEventHandler controller;
  private final StateMachine modeState;

  private final Random random;
  private final long seed;

  /**
   * Toggled by each SATELLITE action and starting false, so successive calls pass true, false,
   * true and so on.
   */
  private boolean flag;

  final Runnable tickRunnable;

  public RandomEventScheduler(UIEventHandler ctrl, long seed, int tick, int interval) {
    // new Handler() binds to the Looper of the constructing thread, so ticks run there.
    Handler hndlr = new Handler();
    this.controller = ctrl;
    this.modeState = StateMachine.getInstance();
    this.seed = seed;
    this.random = new Random(this.seed);
    tickRunnable = new ScheduleTickRunnable(this, hndlr, interval);
    // tick is in seconds, so the first run is delayed by tick * 1000 ms.
    hndlr.postDelayed(tickRunnable, tick * 1000);
  }

  final static int NONE = 0;
  final static int BACK_TO_CAR = 1;
  final static int LIST_VIEW = 2;
  final static int SATELLITE = 3;
  final static int ROUTE_OVERVIEW = 4;
  final static int TRAFFIC = 5;
  final static int STREET_VIEW = 6;
  final static int ALTERNATE_ROUTES = 7;

  private static final String[] MODE_NAMES = {"NONE", "BACK_TO_CAR", "LIST_VIEW", "SATELLITE",
      "ROUTE_OVERVIEW", "TRAFFIC", "STREET_VIEW", "ALTERNATE_ROUTES"};

  final int pickRandomAction() {
    int result = BACK_TO_CAR;
    UiState state = modeState.getCurrentState();
    // nextFloat is skipped in NavigatingState, so how much of the random sequence is consumed
    // depends on the states visited; elsewhere a draw below 0.5 keeps BACK_TO_CAR.
    if (state instanceof NavigatingState || !(random.nextFloat() < 0.5f)) {
      int candidates[];
      if (state == ExitState.INSTANCE) {
        candidates = (new int[] { LIST_VIEW, SATELLITE, ROUTE_OVERVIEW, TRAFFIC, STREET_VIEW });
      } else if (state == SatelliteViewState.INSTANCE) {
        candidates = (new int[] { SATELLITE, ROUTE_OVERVIEW });
      } else if (state == ViewListState.INSTANCE) {
        candidates = (new int[] { LIST_VIEW, SATELLITE, ROUTE_OVERVIEW, TRAFFIC, STREET_VIEW });
      } else if (state == TrafficState.INSTANCE) {
        candidates = (new int[] { LIST_VIEW, ROUTE_OVERVIEW });
      } else if (state == StreetViewState.INSTANCE) {
        candidates = (new int[] { LIST_VIEW, SATELLITE, ROUTE_OVERVIEW, TRAFFIC });
      } else if (state == RouteOverviewState.INSTANCE) {
        candidates = (new int[] { LIST_VIEW, SATELLITE, ALTERNATE_ROUTES });
      } else if (state == AlternateRoutesState.INSTANCE) {
        candidates = (new int[] { ROUTE_OVERVIEW });
      } else {
        // A state matching none of the listed instances gives NONE, which performAction ignores.
        candidates = (new int[] { NONE });
      }
      // In TrafficState, nextInt(2) returning 1 picks ROUTE_OVERVIEW, which calls showSettings.
      result = candidates[random.nextInt(candidates.length)];
    }
    return result;
  }

  final void performAction(int action) {
    switch (action) {
      case BACK_TO_CAR: {
        controller.recenter();
        break;
      }
      case LIST_VIEW: {
        controller.showListView();
        break;
      }
      case SATELLITE: {
        flag = !flag;
        controller.setAutoZoom(flag);
        break;
      }
      case ROUTE_OVERVIEW: {
        controller.showSettings();
        break;
      }
      case TRAFFIC: {
        UiState state = modeState.getCurrentState();
        boolean enable = state != SatelliteViewState.INSTANCE;
        modeState.getCurrentState().toggleTraffic(enable);
        break;
      }
      case STREET_VIEW: {
        controller.openStreetView();
        break;
      }
      case ALTERNATE_ROUTES: {
        modeState.getCurrentState().onPauseMode();
        break;
      }
      default: {// do nothing
      }
    }

  }
}
