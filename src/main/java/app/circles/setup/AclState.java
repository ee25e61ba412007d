package app.circles.setup;

/**
 * Outcome of an ACL update.
 */
public class AclState {
  /**
   * If we successfully applied the changes.
   */
  public boolean applied;
}
