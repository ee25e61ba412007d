/*
 * Logs every uncaught exception, then either exits the process with status 1 or passes it on to
 * the default uncaught-exception handler, as the build setting chooses.
 */
package app.core;

import com.google.googlenav.common.BuildInfo;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    CrashReportingThread.logCrash(thread.getName(), throwable);

    if (BuildInfo.isExitOnCrash()) {
      System.err.println("Exiting immediately due to unhandled exception!");
      throwable.printStackTrace();
      System.exit(1);
    } else {
      Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
      defaultHandler.uncaughtException(thread, throwable);
    }
  }
}
