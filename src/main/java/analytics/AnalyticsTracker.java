package analytics;

import android.content.Context;

/**
 * Every call runs on its own new thread, so calls may reach the tracker in any order.
 */
public class AnalyticsTracker {
  
  /**
   * Volatile so a value set by the start thread is visible to callers of dispatch. Nothing here
   * clears it on stop.
   */
  static volatile boolean started = false;
  
  public static void startSession(String uaId, Context context, String versionName) {
    new Thread(new StartTask(uaId, context, versionName)).start();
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
    new Thread(new FeatureTask(name)).start();
  }
  
  public static void trackButton(String name) {
    new Thread(new ButtonTask(name)).start();
  }
  
  public static void trackBeam(String name) {
    new Thread(new BeamTask(name)).start();
  }
  
}
