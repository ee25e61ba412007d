package analytics;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Session start and tracking calls run in order on one background thread; the other calls each
 * run on their own new thread, so those may reach the tracker in any order.
 */
public class AnalyticsTracker {
  
  /**
   * Volatile so a value set by the start thread is visible to callers of dispatch. Nothing here
   * clears it on stop.
   */
  static volatile boolean started = false;
  
  private static final ExecutorService SESSION_EXECUTOR = Executors.newSingleThreadExecutor();
  
  public static void startSession(String uaId, Context context, String versionName) {
    SESSION_EXECUTOR.execute(new StartTask(uaId, context, versionName));
  }
  
  public static void stopSession() {
    new Thread(new StopTask()).start();
  }
  
  public static void dispatch() {
    // Dropped silently until a session has started.
    if (started) new Thread(new DispatchTask()).start();
  }
  
  public static void setOptOut(boolean enable) {
    new Thread(new OptOutTask(enable)).start();
  }
  
  public static void trackFeature(String name) {
    SESSION_EXECUTOR.execute(new FeatureTask(name));
  }
  
  public static void trackButton(String name) {
    SESSION_EXECUTOR.execute(new ButtonTask(name));
  }
  
  public static void trackBeam(String name) {
    SESSION_EXECUTOR.execute(new BeamTask(name));
  }
  
}
