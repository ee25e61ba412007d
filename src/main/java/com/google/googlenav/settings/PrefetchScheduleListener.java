/*
 * Reads a delay,period pair in minutes from a debug dialog's text field and schedules
 * PrefetcherService with both values converted to milliseconds, or shows the bad input in a toast.
 */
package com.google.googlenav.settings;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.google.googlenav.prefetch.android.PrefetcherService;

class PrefetchScheduleListener implements DialogInterface.OnClickListener {
  final MapTileSettingsActivity activity;
  final EditText delayInput;

  PrefetchScheduleListener(MapTileSettingsActivity activity, EditText delayInput) {
    this.activity = activity;
    this.delayInput = delayInput;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String input = delayInput.getText().toString();
    // Exactly two parts are required. "5,10,15" gives three parts and "5," gives one, since split
    // drops trailing empty strings, and parts containing spaces fail to parse.
    String[] delayAndPeriod = input.split(",");
    boolean badInput = false;
    long delay = 0;
    long period = 0;
    if (delayAndPeriod.length != 2) {
      badInput = true;
    } else {
      try {
        delay = Long.parseLong(delayAndPeriod[0]);
        period = Long.parseLong(delayAndPeriod[1]);
      } catch (NumberFormatException e) {
        badInput = true;
      }
    }

    if (badInput) {
      Toast.makeText(activity,
          String.format("Bad input \"%s\", should be of format \"\\d,\\d\"", input),
          Toast.LENGTH_LONG).show();
    } else {
      // Minutes become milliseconds, so 5,10 gives a 300000 ms delay and a 600000 ms period.
      PrefetcherService
          .schedule(activity, delay * 60 * 1000, period * 60 * 1000);
      Toast.makeText(activity,
          String.format(
              "Prefetcher is scheduled to run in %d minute(s) and repeat %d minute(s)."
              + " Please keep the map in memory or this setting may be overwritten",
              delay, period), Toast.LENGTH_LONG).show();
    }
  }
}
