package app.prefetch2;

/**
 * Client listener to callbacks from receiving offline data update.
 */
public interface OfflineDataListener {

  /** Called when offline data is updated. */
  void onOfflineDataUpdate(OfflineRequest request);
}
