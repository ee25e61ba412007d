/*
 * A named UI action read from or written as a ui element, with optional per-action parameters and
 * a value that subclasses supply.
 */
package app.eventlog.condition;

import com.google.common.collect.ImmutableSet;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Set;

import org.w3c.dom.Node;

import app.eventlog.LogEvent;

public class UiEvent extends LogEvent {
  /**
   * Per action name, the extra attribute names the XML constructor copies into params; only layers
   * has one, clear.
   */
  private static final HashMap paramsByAction = new HashMap();

  static {
    paramsByAction.put("layers", ImmutableSet.of("clear"));
  }

  private final HashMap params = new HashMap();
  private final String action;

  public UiEvent(String action) {
    this.action = action;
  }

  public UiEvent(Node node) {
    super(node);
    action = attr(node, "action");
    Set paramNames = (Set) paramsByAction.get(action);
    if (paramNames != null) {
      for (String key : (Set<String>) paramNames) {
        params.put(key, attr(node, key));
      }
    }
  }

  public static UiEvent create(Node node) {
    // param2 is checked first, so a node with both param and param2 becomes a ParamUiEvent.
    return hasAttr(node, "param2") ? new ParamUiEvent(node)
            : hasAttr(node, "param") ? new SingleParamUiEvent(node)
            : new UiEvent(node);
  }

  protected void writeAttributes(Writer writer) throws IOException {}

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<ui action='" + action + "' ");
    for (Object key : params.keySet()) {
      // Parameters absent from the node are stored as null and left out of the output.
      if (params.get(key) != null) {
        writer.write(key + "='" + params.get(key) + "' ");
      }
    }
    writeAttributes(writer);
    writer.write("/>");
  }

  public String getAction() {
    return action;
  }

  public String getParam(String param) {
    return (String) params.get(param);
  }

  public boolean isParamTrue(String param) {
    return "true".equals(getParam(param));
  }

  public String getValue() {
    // The base event has no value, so isValueTrue is false unless a subclass overrides this.
    return null;
  }

  public boolean isValueTrue() {
    return "true".equals(getValue());
  }
}
