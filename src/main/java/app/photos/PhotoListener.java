package app.photos;

/**
 * Called on the UI thread when a UiThreadHandler is present, otherwise on the loading thread.
 */
public interface PhotoListener {

  /**
   * Called when a batch of requested photos has arrived.
   */
  void onChanged();
}
