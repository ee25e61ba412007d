package com.google.googlenav.friend.reporting;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.googlenav.friend.LocationReportingManager;
import com.google.googlenav.friend.ReportingRequestBuilder;
import geo.GeoPoint;
import settings.AppSettings;

/**
 * Queues one report of this device's reporting status (whether reporting is off) to the
 * reporting service, at the device's last known location. Nothing is queued while no location is
 * known, since a report always carries one.
 */
public class ReportScheduler {
  private final Context context;

  public ReportScheduler(Context context) {
    this.context = context;
  }

  public void schedule() {
    Location last = getLastLocation();
    if (last == null) {
      return;
    }
    GeoPoint point = new GeoPoint((int) (last.getLatitude() * 1e6),
        (int) (last.getLongitude() * 1e6));
    AppSettings.getInstance().addRequest(new ReportingRequestBuilder()
        .setLocation(point)
        .setSessionId("manual")
        .setTimestamp(last.getTime())
        .setReportingOff(!LocationReportingManager.isReportingEnabled())
        .build());
  }

  /**
   * The newest fix any enabled provider holds, or null.
   */
  private Location getLastLocation() {
    LocationManager manager =
        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    Location last = null;
    for (String provider : manager.getProviders(true)) {
      Location location = manager.getLastKnownLocation(provider);
      if (location != null && (last == null || location.getTime() > last.getTime())) {
        last = location;
      }
    }
    return last;
  }
}
