/*
 * Describes a recorded key press as a fixed array of Android KeyEvents built from an action name,
 * key code and repeat count, either directly or from an XML node, and writes itself back as a key
 * element. createEvents turns the action into events, and write recovers the repeat count from the
 * array length.
 */
package app.eventlog.condition;

import android.view.KeyEvent;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

import org.w3c.dom.Node;

import app.eventlog.LogEvent;

public class KeyEventAction extends LogEvent {
  /**
   * Maps recorded action names to KeyEvent action constants; keyDownUp is handled separately
   * because it yields two events per repeat.
   */
  public static final HashMap keyActions = new HashMap();

  static {
    keyActions.put("keyDown", KeyEvent.ACTION_DOWN);
    keyActions.put("keyUp", KeyEvent.ACTION_UP);
    keyActions.put("keyMulti", KeyEvent.ACTION_MULTIPLE);
  }

  private static KeyEvent[] createEvents(String action, int keyCode, int numTimes) {
    Integer eventType = (Integer) keyActions.get(action);
    if (eventType != null) {
      KeyEvent keyEvent = new KeyEvent(eventType, keyCode);
      // numTimes 0 gives an empty array, which makes getKeyCode and write throw.
      KeyEvent[] result = new KeyEvent[numTimes];
      for(int i = 0; i < numTimes; ++i) {
        // Each slot holds the same KeyEvent instance.
        result[i] = keyEvent;
      }
      return result;
    } else if ("keyDownUp".equals(action)) {
      KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
      KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
      // With numTimes 3 this gives down, up, down, up, down, up.
      KeyEvent[] result = new KeyEvent[numTimes * 2];
      for(int i = 0; i < numTimes * 2; i += 2) {
        result[i] = keyEventDown;
        result[i + 1] = keyEventUp;
      }
      return result;
    }
    throw new IllegalArgumentException("Unknown Action: " + action);
  }

  private final KeyEvent[] keyEvents;
  private final String action;
  private final String dialog;
  private final String id;

  public KeyEventAction(String action, int keyCode, int numTimes) {
    this.action = action;
    this.keyEvents = createEvents(action, keyCode, numTimes);
    this.dialog = null;
    this.id = null;
  }

  public KeyEventAction(Node node) {
    super(node);
    action = attr(node, "action");
    // keycode is required, and a missing or non-numeric value makes parseInt throw; a missing
    // times attribute means one repeat.
    int keyCode = Integer.parseInt(attr(node, "keycode"));
    String times = attr(node, "times");
    int numTimes = times != null ? Integer.parseInt(times) : 1;
    keyEvents = createEvents(action, keyCode, numTimes);
    dialog = attr(node, "dialog");
    id = attr(node, "id");

  }

  public KeyEvent[] getEvents() {
    return keyEvents;
  }

  public int getKeyCode() {
    // Every event in the array shares one key code, so the first is enough.
    return keyEvents[0].getKeyCode();
  }

  public String getDialog() {
    return dialog;
  }

  public String getId() {
    return id;
  }

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<key action='" + action + "' ");
    writer.write("keycode='" + getKeyCode() + "' ");
    // keyDownUp stores two events per repeat, so the length is halved to round-trip the times
    // attribute.
    int times = "keyDownUp".equals(action) ? keyEvents.length / 2 : keyEvents.length;
    writer.write("times='" + times + "'");
    if (dialog != null) {
      writer.write(" dialog='" + dialog + "'");
    }
    if (id != null) {
      writer.write(" id='" + id + "'");
    }
    writer.write("/>");
  }
}
