/*
 * Gets the start and finish of account work from AuthSession.
 */
package app.login;

/**
 * Account events.
 */
public interface AccountListener {
  public void onStarted();

  public void onFinished();
}
