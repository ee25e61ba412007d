package dispatch;

/**
 * Told when a step is done.
 */
public interface DoneCallback {
  void onDone();
}
