package input;

import android.graphics.Point;

/**
 * A touch on the map as the view dispatches it: its state (0 down, 1 up, 2 move, -1 for a tap or
 * long press), its click count (1 tap, 2 double tap, 7 long press), where it is, and for a move
 * how far it went.
 */
public class DialogResult {

  private final int state;
  private final int clickCount;
  private final int x;
  private final int y;
  private final long time;
  private final Point delta;

  public DialogResult(int state, int clickCount, int x, int y, long time, Point delta) {
    this.state = state;
    this.clickCount = clickCount;
    this.x = x;
    this.y = y;
    this.time = time;
    this.delta = delta;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public boolean isDown() {
    return state == 0;
  }

  public boolean isUp() {
    return state == 1;
  }

  public boolean isMove() {
    return state == 2;
  }

  public boolean isClick() {
    return clickCount == 1;
  }

  public boolean isDoubleClick() {
    return clickCount == 2;
  }

  public boolean isHold() {
    return clickCount == 7;
  }
}
