/*
 * Caller-facing result of the friend picker: the selected friends or a cancellation.
 */
package com.google.googlenav.ui.wizard;

import java.util.List;

public interface PickerResultListener {
  public void onSelected(List friends);
  public void onCancelled();
}
