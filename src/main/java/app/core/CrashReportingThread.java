package app.core;

import android.os.Debug;

import app.eventlog.EventBus;
import app.event.TextEvent;
import app.event.ThrowableEvent;
import app.files.FileStore;

import com.google.googlenav.common.BuildInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import log.Logger;

/**
 * A wrapper for thread execution.  This class catches exceptions and
 * reports them to the logs.
 */
public abstract class CrashReportingThread extends Thread {

  /**
   * 16 KB held in reserve and dropped on the first debug crash report. It is never allocated
   * again.
   */
  private static byte[] buffer = new byte[16 * 1024];

  /** Constructor. */
  public CrashReportingThread() {
  }
  
  /** Constructor. */
  public CrashReportingThread(String name) {
    super(name);
  }
  
  /**
   * Calls the abstract method {@code doWork()} and catches any throwables.
   */
  @Override
  public final void run() {
    // Final, so subclasses cannot bypass the crash logging in runSafely().
    runSafely();
  }
  
  /**
   * Runs the worker method inside a try-catch block.
   */
  private void runSafely() {
    try {
      doWork();
    } catch (Error e) {
      logCrash(getName(), e);
      // Rethrown after logging, so the thread still dies and the uncaught handler still runs.
      throw e;
    } catch (RuntimeException e) {
      logCrash(getName(), e);
      throw e;
    }
  }
  
  /**
   * Children of this class should make all of its work for all of its
   * calls within this method. This method is guaranteed to be protected
   * by the try/catch block set up in the run() method.
   */
  public abstract void doWork();
  
  /**
   * Every build logs the crash. Only debug builds also write a report file.
   */
  static void logCrash(String threadName, Throwable throwable) {
    Logger.logException("DA:CRASH:" + threadName, throwable);
    if (BuildInfo.isDebugBuild()) {
      dumpCrashReport(threadName, throwable);
    }
  }

  /**
   * Records the crash in the event bus and saves a crash report file.
   */
  private static void dumpCrashReport(String threadName, Throwable throwable) {
    // Release the reserved memory so that the crash report can be written.
    buffer = null; 
    EventBus eventBus = EventBus.getInstance();
    // Without an event bus nothing is recorded or written.
    if (eventBus != null) {
      logMemoryInfo(eventBus);
      eventBus.record(new TextEvent("Thread", "Crashing due to unhandled " +
          "exception or error on: " + threadName));
      eventBus.record(new ThrowableEvent(throwable));
      
      // "kk" is the hour in the range 1 to 24. The same stamp is used for the log and heap file
      // names, so they pair up.
      String timeStamp = new SimpleDateFormat("yyyy-MM-dd_kk.mm.ss")
          .format(new Date());
      
      File folder = FileStore.getStorageDir(eventBus.getDirectory());
      String fileName = "crash-log-" + timeStamp + ".xml";
      File file = new File(folder, fileName);
      try {
        eventBus.save(file);
        // A heap dump is written only for OutOfMemoryError, and only after the event log has been
        // saved.
        if (throwable instanceof OutOfMemoryError) {
          Debug.dumpHprofData(folder.getPath() + "/heap-" + timeStamp + ".hprof");
        }
      } catch (IOException e) {
        // This is a crash handler... if we cannot write to file,
        // we probably have bigger problems than that.
      }
      // Runs even when saving threw, so the file reported may not exist.
      eventBus.report(file);
    }
  }

  /**
   * Log memory usage information.
   * 
   * @param eventBus the event bus to log to.
   */
  static void logMemoryInfo(EventBus eventBus) {
    if (BuildInfo.isDebugBuild()) {
      Runtime runtime = Runtime.getRuntime();
      StringBuilder logBuilder = new StringBuilder();
      // Java heap totals are in KB. The Debug.MemoryInfo dirty fields are in KB as well.
      logBuilder.append("JavaTotal: ").append(runtime.totalMemory() / 1024);
      logBuilder.append(" JavaFree: ").append(runtime.freeMemory() / 1024);
      Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
      Debug.getMemoryInfo(memoryInfo);
      logBuilder.append(" Dalvik: ").append(memoryInfo.dalvikPrivateDirty);
      logBuilder.append(" Native: ").append(memoryInfo.nativePrivateDirty);
      logBuilder.append(" Other: ").append(memoryInfo.otherPrivateDirty);
      eventBus.record(new TextEvent("MemoryInfo", logBuilder.toString()));
    }
  }
}
