/*
 * A UI event with one parameter, held as text or as an int that getValue turns into text on first
 * use; it is written as a single escaped param attribute.
 */
package app.eventlog.condition;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class SingleParamUiEvent extends UiEvent {
  /**
   * Not final because getValue fills it from value when it is null.
   */
  private String param;
  private final int value;

  private SingleParamUiEvent(String action, String param, int value) {
    super(action);
    this.param = param;
    this.value = value;
  }

  public SingleParamUiEvent(String action, String param) {
    this(action, param, 0);
  }

  public SingleParamUiEvent(String action, boolean bool) {
    this(action, bool ? "true" : "false");
  }

  public SingleParamUiEvent(String action, int value) {
    this(action, null, value);
  }

  public SingleParamUiEvent(Node node) {
    super(node);
    param = attr(node, "param");
    value = 0;
  }

  @Override
  protected void writeAttributes(Writer writer) throws IOException {
    writer.write("param='" + EventLog.escape(getValue()) + "' ");
  }

  @Override
  public String getValue() {
    // Caches the text: an event built with value 5 returns "5", and one parsed without a param
    // attribute returns "0".
    if (param == null) param = Integer.toString(value);
    return param;
  }
}
