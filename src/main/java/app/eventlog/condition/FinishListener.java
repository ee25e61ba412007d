package app.eventlog.condition;

/**
 * Told when an event log has finished playing.
 */
public interface FinishListener {

  void onFinished();
}
