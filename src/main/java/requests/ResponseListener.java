package requests;

/**
 * Told when the request that a progress step waits for has been accepted.
 */
public interface ResponseListener {
  void onInviteAccepted();
}
