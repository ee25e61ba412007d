package input;

/**
 * A key going down, up or held, as the UI host dispatches it: the platform key code, the
 * character it types (0 when it types none) and the action it maps to, such as 7 for select and
 * 8 for back.
 */
public class TouchEvent {

  private final int keyCode;
  private final int keyChar;
  private final int action;
  private final boolean released;

  public TouchEvent(int keyCode, int keyChar, int action, boolean released) {
    this.keyCode = keyCode;
    this.keyChar = keyChar;
    this.action = action;
    this.released = released;
  }

  public int getKeyCode() {
    return keyCode;
  }

  public char getKeyChar() {
    return (char) keyChar;
  }

  public int getAction() {
    return action;
  }

  public boolean isReleased() {
    return released;
  }
}
