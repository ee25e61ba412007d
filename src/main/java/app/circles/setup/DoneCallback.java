package app.circles.setup;

/**
 * Callback interface for when the operation is done.
 */
public interface DoneCallback {

  /**
   * Passed through AclService.confirmAdd.
   */
  public void onDone();
}
