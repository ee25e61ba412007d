package app.sync;

/**
 * Callback used to observe the result of a request.
 */
public interface ResultListener {
  /**
   * Called with the result code of a remote operation.
   */
  void onStatusChanged(int status);
}
