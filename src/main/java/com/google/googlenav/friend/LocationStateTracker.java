package com.google.googlenav.friend;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.LocationProto;

import geo.GeoPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's recent fixes for the checkin notifications, each a checkin location proto (latitude 1
 * and longitude 2 in E6, place type 3, accuracy 4, time 5), kept in the preference store between
 * runs of the checkin service. From them it tells whether the user stays at one spot.
 *
 * The code names no durations for this, so the history and stay times below are this build's own
 * choice; the distance is the one within which checkins count as the same spot.
 */
public class LocationStateTracker {

  private static final String PREFERENCE_KEY = "CHECKIN_LOCATION_HISTORY";

  /** Fixes older than this before the latest one are dropped. */
  private static final long HISTORY_MILLIS = 15 * 60 * 1000L;

  /** How long the fixes must stay at one spot for the user to be stationary. */
  private static final long STAY_MILLIS = 5 * 60 * 1000L;

  private static final int RADIUS_METERS = 300;

  private final List<ProtoBuf> fixes = new ArrayList<ProtoBuf>();

  /** Reads the fixes that the last flush kept. */
  public LocationStateTracker() {
    byte[] saved = Config.getInstance().getPreferenceStore().readPreference(PREFERENCE_KEY);
    if (saved != null) {
      ProtoBuf history = new ProtoBuf(null);
      try {
        history.parse(saved);
        for (int i = 0; i < history.getCount(1); i++) {
          ProtoBuf fix = new ProtoBuf(LocationProto.CHECKIN_LOCATION);
          fix.parse(history.getBytes(1, i));
          fixes.add(fix);
        }
      } catch (IOException e) {
        fixes.clear();
      }
    }
  }

  /** Adds the fix, and drops the fixes that are too old beside it. */
  public void record(ProtoBuf location) {
    fixes.add(location);
    long latest = location.getLong(5);
    for (int i = fixes.size() - 1; i >= 0; i--) {
      if (latest - fixes.get(i).getLong(5) > HISTORY_MILLIS) {
        fixes.remove(i);
      }
    }
  }

  /**
   * Whether the user stays at one spot of the place type: the fixes of that type reach back at least
   * STAY_MILLIS from the latest one, and all lie within RADIUS_METERS of it.
   */
  public boolean checkStationary(int placeType) {
    ProtoBuf latest = null;
    long earliest = Long.MAX_VALUE;
    for (int i = fixes.size() - 1; i >= 0; i--) {
      ProtoBuf fix = fixes.get(i);
      if (fix.getInt(3) != placeType) {
        continue;
      }
      if (latest == null) {
        latest = fix;
      } else if (pointOf(fix).distanceTo(pointOf(latest)) > RADIUS_METERS) {
        return false;
      }
      earliest = Math.min(earliest, fix.getLong(5));
    }
    return latest != null && latest.getLong(5) - earliest >= STAY_MILLIS;
  }

  /** Keeps the fixes in the preference store for the next run. */
  public void flush() {
    ProtoBuf history = new ProtoBuf(null);
    for (ProtoBuf fix : fixes) {
      history.addBytes(1, fix.toByteArray());
    }
    PreferenceStore store = Config.getInstance().getPreferenceStore();
    store.writePreference(PREFERENCE_KEY, history.toByteArray());
    store.flush();
  }

  private static GeoPoint pointOf(ProtoBuf fix) {
    return new GeoPoint(fix.getInt(1), fix.getInt(2));
  }
}
