package logging;

import android.location.Location;

import eventlog.EventLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a ride log from the log folder. Each line holds one fix as comma-separated values: the
 * time in milliseconds, the provider, latitude and longitude in degrees, then optionally the
 * accuracy in meters, the bearing in degrees and the speed in meters per second. This layout is
 * this build's own, since the code gives none. Lines that don't parse are skipped.
 */
public class LogReader {

  /** An unreadable file gives the entries read up to the failure. */
  public static EventLog open(String filename) {
    EventLog log = new EventLog();
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new FileReader(LogFiles.file(filename)));
      String line;
      while ((line = reader.readLine()) != null) {
        LogEntry entry = parse(line);
        if (entry != null) {
          log.add(entry);
        }
      }
    } catch (IOException e) {
      // The entries read so far are kept.
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
        }
      }
    }
    return log;
  }

  static LogEntry parse(String line) {
    String[] values = line.split(",");
    if (values.length < 4) {
      return null;
    }
    try {
      long timestamp = Long.parseLong(values[0].trim());
      Location location = new Location(values[1].trim());
      location.setTime(timestamp);
      location.setLatitude(Double.parseDouble(values[2].trim()));
      location.setLongitude(Double.parseDouble(values[3].trim()));
      if (values.length > 4) {
        location.setAccuracy(Float.parseFloat(values[4].trim()));
      }
      if (values.length > 5) {
        location.setBearing(Float.parseFloat(values[5].trim()));
      }
      if (values.length > 6) {
        location.setSpeed(Float.parseFloat(values[6].trim()));
      }
      return new LogEntry(timestamp, location);
    } catch (NumberFormatException e) {
      return null;
    }
  }
}
