package com.google.googlenav.ui.view.dialog;

/**
 * This interface is used to consolidate communication between this dialog and its
 * callback listener.
 */
public interface DialogCallback {
  /**
   * MenuDialog calls the options from its items, and onCancel on back or home.
   */
  public void onFirstOption();
  public void onSecondOption();
  public void onCancel();
  public void onComplete();
}
