package app.eventlog.condition;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.eventlog.EventBus;
import app.eventlog.LogEvent;

/**
 * An event log read back from an XML file, as EventBus saves it: one root element holding one
 * element an event. The root may name the lowest SDK level the log plays on ("minSdk").
 * Elements of unknown kinds are skipped; a file that cannot be read gives an empty log.
 */
public class XmlEventLog extends EventBus {
  private int minSdk;

  public XmlEventLog(Context context, File file) {
    super(new File(context.getFilesDir(), "eventlog"));
    try {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
          .getDocumentElement();
      String level = root.getAttribute("minSdk");
      minSdk = level.length() > 0 ? Integer.parseInt(level) : 0;
      NodeList nodes = root.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++) {
        Node node = nodes.item(i);
        if (node.getNodeType() == Node.ELEMENT_NODE) {
          LogEvent event = createEvent(node);
          if (event != null) {
            record(event);
          }
        }
      }
    } catch (Exception e) {
      Log.w("XmlEventLog", "Unable to read event log " + file, e);
    }
  }

  /**
   * The events of the most recently changed log in the event log folder; empty when there is
   * none.
   */
  public static List load(Context context) {
    File[] files = new File(context.getFilesDir(), "eventlog").listFiles();
    File latest = null;
    if (files != null) {
      for (File file : files) {
        if (file.getName().endsWith(".xml")
            && (latest == null || file.lastModified() > latest.lastModified())) {
          latest = file;
        }
      }
    }
    return latest == null ? new ArrayList() : new XmlEventLog(context, latest).getEvents();
  }

  private static LogEvent createEvent(Node node) {
    String name = node.getNodeName();
    if ("target".equals(name)) {
      return new UriEvent(node);
    } else if ("ui".equals(name)) {
      return UiEvent.create(node);
    } else if ("key".equals(name)) {
      return new KeyEventAction(node);
    } else if ("touch".equals(name)) {
      return new TouchEventAction(node);
    } else if ("sleep".equals(name)) {
      return new SleepEvent(node);
    } else if ("networks".equals(name)) {
      return "false".equals(((Element) node).getAttribute("enabled"))
          ? new NetworksDisabledEvent(node) : new NetworksEnabledEvent(node);
    } else if ("camera".equals(name)) {
      return new CameraEvent(node);
    } else if ("location".equals(name)) {
      return new LocationEvent(node);
    } else if ("heading".equals(name)) {
      return new HeadingEvent(node);
    } else if ("wait".equals(name)) {
      return new AnimationStep(node);
    }
    return null;
  }

  /** Whether the log holds a location fix that playback can start from. */
  public boolean findStartLocation() {
    for (Object event : getEvents()) {
      if (event instanceof LocationEvent && ((LocationEvent) event).getLocation() != null) {
        return true;
      }
    }
    return false;
  }

  /** The navigation URI of the log's first target, or null when it has none. */
  public Uri getEventLogUri() {
    for (Object event : getEvents()) {
      if (event instanceof UriEvent) {
        return Uri.parse(((UriEvent) event).getUri());
      }
    }
    return null;
  }

  /** The lowest SDK level the log plays on; 0 when the log names none. */
  public int findZoom() {
    return minSdk;
  }
}
