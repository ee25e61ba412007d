/*
 * A UI event with two string parameters, read from the param1 and param2 attributes and written
 * back escaped; getValue reports only param1.
 */
package app.eventlog.condition;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class ParamUiEvent extends UiEvent {
  private final String param1;
  private final String param2;

  public ParamUiEvent(String action, String param1, String param2) {
    super(action);
    this.param1 = param1;
    this.param2 = param2;
  }

  public ParamUiEvent(String action, String param1, boolean param2) {
    // The boolean is kept as the text "true" or "false", so it serializes like a parsed attribute.
    this(action, param1, param2 ? "true" : "false");
  }

  public ParamUiEvent(Node node) {
    super(node);
    param1 = attr(node, "param1");
    param2 = attr(node, "param2");
  }

  @Override
  protected void writeAttributes(Writer writer) throws IOException {
    writer.write("param1='" + EventLog.escape(param1)
            + "' param2='" + EventLog.escape(param2) + "' ");
  }

  @Override
  public String getValue() {
    return param1;
  }
}
