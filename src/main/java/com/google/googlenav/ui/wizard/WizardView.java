package com.google.googlenav.ui.wizard;

/**
 * Interface implemented by the view embedding the friends setup wizard.
 *
 *
 */
public interface WizardView {
  public void showLoading();

  /**
   * Called with the confirmed flag parsed from the friend response.
   */
  public void showResult(boolean confirmed);

  public void showMessage(CharSequence message);

  public void close();
}
