package app.dalrorio;

import android.location.Location;

/**
 * A Location that has methods for serialization of and parsing fields that
 * should be logged.
 *
 */
public class SerializableLocation extends Location {

  /**
   * Copies all fields from the source location.
   */
  public SerializableLocation(Location loc) {
    super(loc);
  }

  /**
   * @see android.location.Location#Location(String)
   *
   * Creates a new SerializableLocation with the specified provider.
   *
   * @param provider a provider
   */
  public SerializableLocation(String provider) {
    super(provider);
  }

  /**
   * Generates a String representation of this Location suitable for
   * logging.
   *
   * @return a loggable String representation.
   */
  public String toLogString() {
    StringBuilder sb = new StringBuilder();

    // Field order is time, longitude, latitude, accuracy, bearing, speed. Longitude comes first,
    // and parse must read the same order.
    sb.append(getTime());
    sb.append(" ");

    sb.append(getLongitude());
    sb.append(" ");

    sb.append(getLatitude());
    sb.append(" ");

    sb.append(getAccuracy());
    sb.append(" ");

    if (hasBearing()) {
      sb.append(getBearing());
    } else {
      // -1 marks a missing value; parse treats any negative value as absent.
      sb.append("-1");
    }
    sb.append(" ");

    if (hasSpeed()) {
      sb.append(getSpeed());
    } else {
      sb.append("-1");
    }

    return sb.toString();
  }

  /**
   * Uses the parts of an individual log line to recreate a Location
   * object. The format for the log is:
   * <time> <longitude> <latitude> <accuracy> <bearing> <speed>
   *
   * @param provider the name of the provider that created the Location
   * @param line a log line with the format described above.
   * @return created Location, or null if the line has too few fields.
   */
  public static Location parse(String provider, String line) {
    SerializableLocation loc = new SerializableLocation(provider);
    // Splits on single spaces, so doubled spaces produce empty fields. Extra fields are ignored,
    // and non-numeric fields throw NumberFormatException.
    String[] fields = line.split(" ");
    if (fields.length < 6) {
      // Not enough fields.
      loc = null;
    } else {
      long time = Long.parseLong(fields[0]);
      loc.setTime(time);
      double longitude = Double.parseDouble(fields[1]);
      loc.setLongitude(longitude);
      double latitude = Double.parseDouble(fields[2]);
      loc.setLatitude(latitude);
      float accuracy = Float.parseFloat(fields[3]);
      // Accuracy is always set, even when it is 0.
      loc.setAccuracy(accuracy);

      float bearing = Float.parseFloat(fields[4]);
      // A bearing of 0 is kept; only negative values are dropped.
      if (bearing >= 0) {
        loc.setBearing(bearing);
      }

      float speed = Float.parseFloat(fields[5]);
      if (speed >= 0) {
        loc.setSpeed(speed);
      }
    }

    return loc;
  }
}
