/*
 * Wizard that holds the departure date and time mode being edited and shows a DateTimeDialog for
 * them. startEditing stores the listener, loads the value and shows the dialog. The dialog's rows
 * then call handle: action 503 saves the value, notifies the listener once and reroutes, while
 * action 500 returns to the route panel.
 */
package com.google.googlenav.ui.wizard;

import java.util.Calendar;
import java.util.Date;

public class DateTimeWizard extends BaseWizard {
  /**
   * Cleared after it is notified, so a later confirm that is not preceded by startEditing calls no
   * listener.
   */
  private DateTimeListener callback = null;
  int timeMode;
  Date date;

  protected DateTimeWizard(WizardManager host) {
    super(host);
  }

  /**
   * The listener is stored before show so that the confirm action can reach it.
   */
  public void startEditing(directions.DepartureTime value, DateTimeListener dtc) {
    callback = dtc;
    setValue(value);
    super.show();
  }

  public void setValue(directions.DepartureTime value) {
    date = value.getTime();
    timeMode = value.getTimeType();
  }

  public directions.DepartureTime getValue() {
    return directions.DepartureTime.of(date, timeMode);
  }

  /**
   * @return a copy of the route details screen's directions, without results, that departs at the
   *     edited time.
   */
  public directions.DirectionsRoute getRoute() {
    directions.DirectionsRoute route = host.getPanels().getMapPanel().getDirections().copyRoute();
    route.clearResults();
    route.setDepartureTime(getValue());
    return route;
  }

  @Override
  protected void onShowStep() {
    mode = 3;
    currentDialog = new DateTimeDialog(this);
    currentDialog.show();
  }

  @Override
  public int handleBackKey(input.TouchEvent te) {
    int result = mode;
    // Only a touch event with action 8 resets to the route panel; other events keep the current
    // mode.
    if (te.getAction() == 8) {
      reset();
      result = mode;
    }
    return result;
  }

  @Override
  public int handleTouch(input.DialogResult dr) {
    return mode;
  }

  @Override
  public boolean handle(int action, int command, Object arg) {
    Calendar c = Calendar.getInstance();
    c.setTime(date);
    switch (action) {
      case 500:
        reset();
        mode = 2;
        break;

      case 503:
        {
          closeWizard();
          // Date and mode are rebuilt through a DepartureTime, and getValue then returns the
          // stored pair.
          setValue(directions.DepartureTime.of(date, timeMode));
          if (callback != null) {
            callback.onDateTimeChanged(getValue());
            callback = null;
          }
          // The reroute runs after the listener has received the new time.
          host.rerouteFromPanel();
          mode = 3;
        }
        break;

      // Unknown actions set mode 3 and return false; the two handled actions return true.
      default:
        mode = 3;
        return false;
    }
    return true;
  }

  @Override
  public void reset() {
    host.showRouteFromPanel(
        2, (input.TouchEvent) null);
  }

}
