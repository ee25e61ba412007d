package requests;

/**
 * Tells whether the request that a response belongs to has been cancelled.
 */
public interface RequestState {
  boolean isCanceled();
}
