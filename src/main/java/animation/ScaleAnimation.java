package animation;

/**
 * Grows a scale from 0 to 1 << 16 (16.16 fixed point) over half a second of frames, the way the
 * renderer's other fade-ins run.
 */
public class ScaleAnimation extends Fade {

  public ScaleAnimation() {
    super(500L, FadeType.FADE_IN);
  }
}
