/*
 * Receives the picker's outcome, which is either the chosen friends or a cancel.
 */
package com.google.googlenav.ui.wizard;

import java.util.List;

public interface PickerCallback {

  public void onFriendsSelected(List friends);

  public void onCancelled();

}
