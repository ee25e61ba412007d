/*
 * Holds a departure-time setting: either "now", kept as a null date, or a fixed date paired with
 * an integer type code; toString names types 0, 1 and 2 as depart, arrive and last trip.
 */
package directions;

import java.util.Date;

public class DepartureTime {

  private final Date time;
  private final int timeType;

  private DepartureTime(Date time, int timeType) {
    this.time = time;
    this.timeType = timeType;
  }

  public static DepartureTime ofCurrentTime() {
    // A null date marks the current time; the type stays 0.
    return new DepartureTime(null, 0);
  }

  public static DepartureTime of(Date time, int timeType) {
    return new DepartureTime(time, timeType);
  }

  public boolean isCurrentTime() {
    return time == null;
  }

  /**
   * @return the current time if {@link #isCurrentTime} returns true or the set {@code time} otherwise.
   */
  public Date getTime() {
    // For the current time each call builds a fresh Date, so two calls can differ.
    return isCurrentTime() ? new Date() : time;
  }

  public int getTimeType() {
    return timeType;
  }

  @Override public int hashCode() {
    // A null date adds nothing, so a current-time value hashes to its type alone.
    int ret = timeType;
    if (time != null) {
      ret = ret * 31 + time.hashCode();
    }
    return ret;
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof DepartureTime)) {
      return false;
    }
    DepartureTime dt = (DepartureTime) obj;
    // Equal when types match and both dates are null or equal.
    return timeType == dt.timeType
      && isCurrentTime() == dt.isCurrentTime()
      && (time == null || time.equals(dt.time));
  }

  @Override public String toString() {
    if (isCurrentTime()) {
      return "Current time";
    } else {
      String type;
      switch (getTimeType()) {
        case 0:
          type = "depart at ";
          break;
        case 1:
          type = "arrive by";
          break;
        case 2:
          type = "last trip on";
          break;
        default:
          type = "unknown time type for";
          break;
      }
      return type + " " + getTime();
    }
  }
}
