package app.layer;

import com.google.googlenav.Container;

/**
 * Where a {@link Container} of search results should be delivered
 * to.
 */
public interface FeatureSetCallback {
  /**
   * Called when the Container is ready.
   *
   * @param result  the {@link Container}
   */
  public void onResult(Container result);
}
