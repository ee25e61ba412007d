package animation;

import com.google.android.maps.dalrorio.vector.GlRenderState;

/**
 * A screen offset that moves to a new place over a duration, following the
 * frames of a {@link GlRenderState}: the first frame after {@link #animateTo}
 * starts the move, which then runs linearly. While it moves, each update asks
 * the state for another frame. Set from the UI thread, read on the GL thread.
 */
public class AttributeStack {

  private final long duration;

  private float fromX;
  private float fromY;
  private float toX;
  private float toY;
  private float x;
  private float y;

  private boolean moving;

  /** Frame time of the first update of a move, or -1 before it. */
  private long startTime = -1;

  public AttributeStack(long duration) {
    this.duration = duration;
  }

  /** Puts the offset at x, y at once. */
  public synchronized void set(int x, int y) {
    this.x = this.toX = x;
    this.y = this.toY = y;
    moving = false;
  }

  /** Moves the offset from where it is to x, y; a move to where it goes already is ignored. */
  public synchronized void animateTo(int x, int y) {
    if (x == toX && y == toY) {
      return;
    }
    fromX = this.x;
    fromY = this.y;
    toX = x;
    toY = y;
    startTime = -1;
    moving = true;
  }

  /** Brings the offset to the state's current frame. */
  public synchronized void update(GlRenderState state) {
    if (!moving) {
      return;
    }
    long now = state.getLastFrameTime();
    if (startTime < 0) {
      startTime = now;
    }
    long elapsed = now - startTime;
    if (elapsed >= duration) {
      x = toX;
      y = toY;
      moving = false;
    } else {
      float progress = (float) elapsed / duration;
      x = fromX + (toX - fromX) * progress;
      y = fromY + (toY - fromY) * progress;
      state.markDirty();
    }
  }

  public synchronized float getX() {
    return x;
  }

  public synchronized float getY() {
    return y;
  }
}
