package animation;

import com.google.android.maps.dalrorio.vector.GlRenderState;

/**
 * An alpha that fades over the frames of a {@link GlRenderState}, in 16.16 fixed point. The
 * first frame it is asked for starts it: it holds for the delay, then moves linearly over the
 * duration, from 0 to 1 << 16 for {@link FadeType#FADE_IN} and back for
 * {@link FadeType#FADE_OUT}. Until it is done, each call asks the state for another frame.
 */
public class Fade {

  private final long delay;
  private final long duration;
  private final FadeType type;

  /** Frame time of the first update, or -1 before it. */
  private long startTime = -1;

  public Fade(long duration, FadeType type) {
    this(0L, duration, type);
  }

  public Fade(long delay, long duration, FadeType type) {
    this.delay = delay;
    this.duration = duration;
    this.type = type;
  }

  /**
   * Returns the alpha for the state's current frame.
   */
  public int update(GlRenderState state) {
    long now = state.getLastFrameTime();
    if (startTime < 0) {
      startTime = now;
    }
    long elapsed = now - startTime - delay;
    int progress;
    if (elapsed < 0) {
      progress = 0;
      state.requestRedrawAt(startTime + delay);
    } else if (elapsed >= duration) {
      progress = 1 << 16;
    } else {
      progress = (int) ((elapsed << 16) / duration);
      state.markDirty();
    }
    return type == FadeType.FADE_IN ? progress : (1 << 16) - progress;
  }
}
