package app.streetview;

// Callback invoked when a Street View response is handled.
public interface TaskCallback {

  /**
   * Indicates that request has completed.
   */
  void onComplete(StreetViewTask request);
}
