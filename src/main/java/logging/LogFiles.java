package logging;

import android.os.Environment;

import java.io.File;

/**
 * Where ride logs are kept: a folder on the device's external storage.
 */
public class LogFiles {
  public static final String DIRECTORY =
      new File(Environment.getExternalStorageDirectory(), "rideabout").getPath();

  public static boolean exists(String filename) {
    return file(filename).exists();
  }

  static File file(String filename) {
    return new File(DIRECTORY, filename);
  }
}
