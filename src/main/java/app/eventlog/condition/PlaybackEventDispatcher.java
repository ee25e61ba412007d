/*
 * Turns UI, key and touch events from the player into actions on the navigation activity. Each
 * visit call only posts a runnable to the UIEventHandler, and that runnable later calls the
 * matching perform method. The view work therefore happens wherever that handler runs, not on the
 * player thread. Failures in the perform methods surface as exceptions in that later run, not in
 * the player.
 */
package app.eventlog.condition;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.UIEventHandler;
import com.google.android.maps.dalrorio.app.ViewUtils;

import log.Logger;

public class PlaybackEventDispatcher implements EventVisitor {
  private final UIEventHandler viewController;
  private final NavigationActivity activity;

  public PlaybackEventDispatcher(UIEventHandler viewController,
                         NavigationActivity activity) {
    this.viewController = viewController;
    this.activity = activity;
  }

  @Override
  public void visit(UiEvent event) {
    viewController.post(new UiEventRunnable(this, event));
  }

  @Override
  public void visit(KeyEventAction event) {
    viewController.post(new KeyEventRunnable(this, event));
  }

  @Override
  public void visit(TouchEventAction event) {
    viewController.post(new TouchEventRunnable(this, event));
  }

  @Override
  public void visit(CameraEvent event) {
    // The exception is thrown on the caller's thread, which for EventLogPlayer is the player
    // thread.
    throw new UnsupportedOperationException();
  }

  void performUiAction(UiEvent event) {
    String action = event.getAction();
    // Action names map to controller calls exactly as listed here, and an unknown name is only
    // logged. For mute, a value of true passes false to setNavigationMode.
    if ("mute".equals(action)) {
      viewController.setNavigationMode(!event.isValueTrue());
    } else if ("compassButton".equals(action)) {
      viewController.showRouteSummary();
    } else if ("back".equals(action)) {
      viewController.onBackButton();
    } else if ("routeOverview".equals(action)) {
      viewController.showSettings();
    } else if ("layers".equals(action)) {
      // The clear parameter is only filled for layers events parsed from XML, through UiEvent's
      // per-action parameter table.
      viewController.setOverlayMode(event.isParamTrue("clear"));
    } else if ("viewList".equals(action)) {
      viewController.showListView();
    } else if ("viewTraffic".equals(action)) {
      viewController.applyTrafficMode(event.isValueTrue());
    } else if ("backToLocation".equals(action)) {
      viewController.recenter();
    } else if ("viewSatellite".equals(action)) {
      viewController.setAutoZoom(event.isValueTrue());
    } else if ("zoomIn".equals(action)) {
      viewController.zoomIn();
    } else if ("zoomOut".equals(action)) {
      viewController.zoomOut();
    } else if ("showStreetView".equals(action)) {
      viewController.openStreetView();
    } else {
      Logger.log("FullUIEventPlayer", "Unhandled Action: " + action);
    }
  }

  void performKeyEvent(KeyEventAction event) {
    // Targets are chosen in order: a named dialog, else a view found by path, else the activity
    // itself; a missing view or dialog throws instead of dropping the events.
    if (event.getDialog() == null) {
      if (event.getId() != null) {
        View v = ViewUtils.findViewByPath(activity, event.getId());
        if (v != null) {
          v.requestFocus();
          for (KeyEvent e : event.getEvents()) {
            v.dispatchKeyEvent(e);
          }
        } else {
          throw new IllegalStateException("FAIL: Unable to find view: " + event.getId());
        }
      } else {
        for (KeyEvent e : event.getEvents()) {
          activity.dispatchKeyEvent(e);
        }
      }
    } else {
      Dialog dialog = activity.getDialogManager().getDialog(event.getDialog());
      if (dialog != null) {
        for (KeyEvent e : event.getEvents()) {
          dialog.dispatchKeyEvent(e);
        }
      } else {
        throw new IllegalStateException("Unable to deliver event to dialog: " + event.getDialog());
      }
    }
  }

  void performTouchEvent(TouchEventAction event) {
    // Coordinates are resolved when this runs, so the view's current position is used; an empty
    // array dispatches nothing, but a named dialog that no longer exists still throws below.
    MotionEvent[] events = event.createEvents(activity);
    if (event.getDialog() == null) {
      for (MotionEvent e : events) {
        activity.dispatchTouchEvent(e);
      }
    } else {
      Dialog dialog = activity.getDialogManager().getDialog(event.getDialog());
      if (dialog != null) {
        for (MotionEvent e : events) {
          dialog.dispatchTouchEvent(e);
        }
      } else {
        throw new IllegalStateException("Unable to deliver event to dialog: " + event.getDialog());
      }
    }
  }
}
