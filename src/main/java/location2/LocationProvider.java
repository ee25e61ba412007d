package location2;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Map;

/**
 * The application's position: the best of its sources, and their states.
 */
public interface LocationProvider {

  ProtoBuf getFirstSourceProto();

  String getSourceName();

  ProtoBuf getSourceProtoFix();

  boolean hasFix();

  Map<String, SourceStatus> getSourceCache();

  /** True when the device has location sources but none of them may be used. */
  boolean isLocationBlocked();

  boolean hasUsableFix();

  boolean isCurrentSourceLastKnown();

  void disable();

  void enable();

  boolean isEnabled();

  LocationFix getBestFix();

  void addListener(LocationFixListener listener);

  void removeListener(LocationFixListener listener);

  boolean isUsingFallback();

  boolean isFixStale();

  LocationFix getLastAdjustedFix();

  LocationFix getLastFix();

  /** True when the last fix carries its own bearing, which then stands in for the compass. */
  boolean isCompassActive();

  /** Forgets the last fix, so that the next fix of the sources is the first. */
  void resetFix();
}
