package animation;

/**
 * Which way a {@link Fade} goes.
 */
public enum FadeType {
  FADE_IN,
  FADE_OUT
}
