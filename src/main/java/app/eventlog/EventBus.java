package app.eventlog;

import android.content.Context;
import android.util.Log;

import com.google.googlenav.common.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The log of the events of this run, in the order they were recorded. It can be saved as an XML
 * event log, the form that the event log player reads back.
 */
public class EventBus {
  private static EventBus instance;

  protected final List events = new ArrayList();
  private final File directory;

  /** Names the log of this run: the time, in ms UTC, that it was made. */
  private final String id = Long.toString(System.currentTimeMillis());

  protected EventBus(File directory) {
    this.directory = directory;
  }

  /**
   * The log of this process, kept in the application's files; null while there is no
   * configuration to find them.
   */
  public static synchronized EventBus getInstance() {
    if (instance == null && Config.getInstance() != null) {
      Context context = Config.getInstance().getContext();
      instance = new EventBus(new File(context.getFilesDir(), "eventlog"));
    }
    return instance;
  }

  /** Makes the bus the log of this process, which post records to from now on. */
  public static synchronized void register(EventBus bus) {
    instance = bus;
  }

  /** Records the event in the log of this process, if there is one. */
  public static void post(LogEvent event) {
    EventBus bus = getInstance();
    if (bus != null) {
      bus.record(event);
    }
  }

  public synchronized void record(LogEvent event) {
    events.add(event);
  }

  /** A copy of the events recorded so far. */
  public synchronized List getEvents() {
    return new ArrayList(events);
  }

  public String getId() {
    return id;
  }

  /** The folder that saved logs go to. */
  public File getDirectory() {
    return directory;
  }

  /** Writes the events to the file as one XML element holding one element an event. */
  public synchronized void save(File file) throws IOException {
    Writer writer = new FileWriter(file);
    try {
      writer.write("<events>\n");
      for (int i = 0; i < events.size(); i++) {
        ((LogEvent) events.get(i)).write(writer);
        writer.write("\n");
      }
      writer.write("</events>\n");
    } finally {
      writer.close();
    }
  }

  /** Tells where a saved log is. */
  public void report(File file) {
    Log.w("EventBus", "Event log saved to " + file.getPath());
  }
}
