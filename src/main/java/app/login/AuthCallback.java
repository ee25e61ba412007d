package app.login;

/**
 * Sends callbacks to the specified handler when the user's logon status
 * changes.
 */
public interface AuthCallback extends AuthStateListener {
  /**
   * Notification sent when authentication succeeded.
   */
  public void onAuthSuccess();

  /**
   * @return true if credentials should be reused
   */
  public boolean shouldRetry();
}
