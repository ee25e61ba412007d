package request;

import protocol.ProtocolRequest;

/**
 * Follows the requests that the dispatcher handles.
 */
public interface EventListener {

  /** The request has been answered and its response read. */
  void onRequestCompleted(ProtocolRequest request);

  /**
   * The dispatcher reports on its link to the server: a status code, whether it applies, and a
   * description.
   */
  void onStatusChanged(int status, boolean flag, String message);

  /** The dispatcher has no request left to send. */
  void onIdle();

  /** The request could not be completed. */
  void onRequestFailed(ProtocolRequest request);
}
