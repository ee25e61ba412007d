package com.google.googlenav.ui.view.android;

/**
 * A dialog whose content is rebuilt when the data behind it changes.
 */
public interface DialogView {

  boolean isShowing();

  void refreshAudiences();
}
