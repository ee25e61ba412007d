package log;

import android.util.Log;

/**
 * Writes messages and exceptions to the platform log.
 */
public final class Logger {

  private static final String TAG = "Logger";

  private Logger() {
  }

  /** Whether debug messages are logged. */
  public static boolean isEnabled() {
    return Log.isLoggable(TAG, Log.DEBUG);
  }

  public static void log(String tag, String message) {
    Log.i(tag, message);
  }

  public static void log(String message, Throwable t) {
    Log.i(TAG, message, t);
  }

  public static void warning(String tag, String message) {
    Log.w(tag, message);
  }

  public static void warning(String message, Throwable t) {
    Log.w(TAG, message, t);
  }

  public static void logException(String message, Throwable t) {
    Log.e(TAG, message, t);
  }
}
