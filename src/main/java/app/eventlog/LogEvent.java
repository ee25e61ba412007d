package app.eventlog;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * One event of an event log. Read from an XML element, it may carry an absolute "time" or a
 * "delay" after the previous event, both in milliseconds; each subclass writes its own element.
 */
public abstract class LogEvent {
  private static final long UNSET = -1;

  private final long time;
  private final long delay;

  protected LogEvent() {
    time = UNSET;
    delay = UNSET;
  }

  protected LogEvent(Node node) {
    time = hasAttr(node, "time") ? Long.parseLong(attr(node, "time")) : UNSET;
    delay = hasAttr(node, "delay") ? Long.parseLong(attr(node, "delay")) : UNSET;
  }

  /** The attribute's value, or null when the element has no such attribute. */
  protected static String attr(Node node, String name) {
    NamedNodeMap attributes = node.getAttributes();
    Node attribute = attributes == null ? null : attributes.getNamedItem(name);
    return attribute == null ? null : attribute.getNodeValue();
  }

  protected static boolean hasAttr(Node node, String name) {
    return attr(node, name) != null;
  }

  public boolean hasTime() {
    return time != UNSET;
  }

  public long getTime() {
    return time;
  }

  public boolean hasDelay() {
    return delay != UNSET;
  }

  public long getDelay() {
    return delay;
  }

  /** Writes the event as an XML element. */
  protected abstract void write(Writer writer) throws IOException;
}
