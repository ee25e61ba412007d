package core;

/**
 * A callback that sets up state once the part it belongs to is ready.
 */
public abstract class BaseCallback {

  /** Sets up the state. */
  public abstract void initializeState();
}
