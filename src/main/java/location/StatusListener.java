package location;

/**
 * Told when the status of a location source changes.
 */
public interface StatusListener {

  /**
   * @param status the source's new status
   */
  void onStatusChanged(int status);
}
