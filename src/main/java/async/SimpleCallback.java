package async;

/**
 * A callback that is told once that its work has ended.
 */
public abstract class SimpleCallback {

  /** Called when the work has ended. */
  public abstract void onComplete();
}
