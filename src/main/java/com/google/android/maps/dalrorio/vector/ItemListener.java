/*
 * Callbacks raised when a feature item gains or loses selection.
 */
package com.google.android.maps.dalrorio.vector;

public interface ItemListener {
  public void onItemSelected(FeatureItem item);
  public void onItemDeselected(FeatureItem item);
}
