package com.google.googlenav.ui.view.dialog;

/**
 * Receives updates on the sign up status of the web view.
 * Used by the {@link SignupWebViewClient}.
 */
public abstract class SignupCallback {
  
  final GooglePlusSignupDialog dialog;
  
  public SignupCallback(GooglePlusSignupDialog dialog) {
    this.dialog = dialog;
  }
  
  public abstract void onConfirmed();
  
  public abstract void onCancelled();
  
  /**
   * By default a failed page fetch is treated as a cancellation. Override this to tell the two
   * apart.
   */
  public void onFailure() {
    onCancelled();
  }
  
  /**
   * Needs initWebView to have run first, otherwise the switcher is null.
   */
  public void showNextPage() {
    dialog.refreshAudiences().showNext();
  }
}
