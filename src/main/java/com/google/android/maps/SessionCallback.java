/*
 * Wizard data source that receives a location lookup outcome. On a result, it reports the point
 * and timestamp to the Latitude state and refreshes the reporting schedule. It then either opens
 * the target activity class or, with no target, centers the layer context on the point, and
 * finally logs a status string. With no result, it only opens the target, if there is one. isReady
 * always returns true.
 */
package com.google.android.maps;

import com.google.googlenav.SearchResult;
import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.friend.IntCallback;
import com.google.googlenav.friend.reporting.ReportingScheduler;
import com.google.googlenav.ui.wizard.WizardDataSource;

import directions.Waypoint;

class SessionCallback implements WizardDataSource {
  final MapsActivity activity;
  final IntCallback callback;
  /**
   * Activity class opened after the flow; null means the map is centered on the reported point
   * instead.
   */
  final Class targetClass;

  SessionCallback(MapsActivity activity,
                         IntCallback callback,
                         Class targetClass) {
    this.activity = activity;
    this.callback = callback;
    this.targetClass = targetClass;
  }

  @Override
  public void onResult(Waypoint point, Long timestamp,
                       ProtoBuf errorStatus, SearchResult searchResult) {
    // The point is dereferenced here without a check, so onResult needs a non-null waypoint.
    activity.getController().getLatitudeState()
        .onLocationReported(point.getPoint(), timestamp, true, callback);
    // The schedule is refreshed from the delegate's current activity after every reported
    // location.
    ReportingScheduler.refresh(AndroidGmmApplicationDelegate
        .getInstance().getActivity());
    if (targetClass != null) {
      ActivityResultDispatcher.getInstance()
          .startActivityOfClass(targetClass);
    } else {
      activity.getController().getLayerContext()
          .setCenter(point.getPoint());
    }
    // Logs field 11 of the error status as a string, and null when there is no status.
    FriendStats.logCr(errorStatus != null
        ? ProtoBufUtil.getString(errorStatus, 11) : null);
  }

  @Override
  public void onNoResult() {
    if (targetClass != null) {
      ActivityResultDispatcher.getInstance()
          .startActivityOfClass(targetClass);
    }
  }

  @Override
  public boolean isReady() {
    return true;
  }
}
