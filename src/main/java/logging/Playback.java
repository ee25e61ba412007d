package logging;

/**
 * A running playback of a ride log.
 */
public interface Playback {
  void stop();
}
