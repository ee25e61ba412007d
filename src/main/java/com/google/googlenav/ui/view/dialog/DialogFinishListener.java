/*
 * Declares one callback, closeWizard, which takes no arguments and returns nothing; implementers
 * decide what closing does.
 */
package com.google.googlenav.ui.view.dialog;

public interface DialogFinishListener {

  public void closeWizard();
}
