/*
 * Wraps a feature-set result with its callback so delivery can be posted and run later, handing
 * the stored Container to onResult.
 */
package app.layer;

import com.google.googlenav.Container;

class DeliveryRunnable implements Runnable {
    final BackgroundFeatureSetManager owner;
    final FeatureSetCallback callback;
    final Container result;

    DeliveryRunnable(BackgroundFeatureSetManager owner, FeatureSetCallback callback,
        Container result) {
      this.owner = owner;
      this.callback = callback;
      this.result = result;
    }

	@Override
  public void run() {
      callback.onResult(result);
  }
}
