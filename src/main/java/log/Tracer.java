package log;

import android.os.Trace;

/**
 * Marks a section of the current thread's work in the platform trace, named by the thread.
 */
public class Tracer {

  public static void begin() {
    Trace.beginSection(Thread.currentThread().getName());
  }

  public static void end() {
    Trace.endSection();
  }
}
