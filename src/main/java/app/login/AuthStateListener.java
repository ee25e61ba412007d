package app.login;

/**
 * Receives login session state changes.
 */
public interface AuthStateListener {
  /**
   * Notification sent when the user is signed in to the system.
   */
  public void onSignedIn();

  /**
   * Notification sent when no user is signed in to the system.
   */
  public void onSignedOut();

  /**
   * Notification sent when credentials have been applied and can be used.
   */
  public void onReady();

  /**
   * Notification sent when the current login session changes.
   */
  public void onChanged();

  /**
   * Notification sent when the login attempt has failed.
   */
  public void onFailed();
}
