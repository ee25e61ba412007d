package app.dalrorio;

import android.location.LocationListener;

/**
 * Listener interface for DalroRioLocation-based fixes. These are the same
 * sort of event that the Android Location Manager provides, but with
 * information that is more specific to DalroRio's needs.
 *
 * Modeled after {@link android.location.LocationListener}
 *
 */
public interface FixListener extends LocationListener {
  /**
   * Called when a filtered orientation fix is available.
   *
   * @param filterState
   *            the filter state snapshot
   */
  public void onFilteredFix(FilterState filterState);
}
