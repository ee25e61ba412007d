package request;

/**
 * What a wait step tells when the user gives up waiting: the step is reset or its dialog is
 * cancelled while the work it shows is still under way.
 */
public interface Callback {

  /** Called when the wait is given up. */
  void onRetry();
}
