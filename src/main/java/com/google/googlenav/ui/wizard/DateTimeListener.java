/*
 * Callback that receives the departure time once the date and time wizard confirms it.
 */
package com.google.googlenav.ui.wizard;

public interface DateTimeListener {
  void onDateTimeChanged(directions.DepartureTime value);
}
