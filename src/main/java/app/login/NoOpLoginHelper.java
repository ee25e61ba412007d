/*
 * Session installed when login is disabled: it reports not logged in, returns null for every token
 * and ignores every sign-in, sign-out, auth and mode request.
 */
package app.login;

/**
 * No-op implementation of {@link AuthSession}, used when login is
 * disabled.
 */
public class NoOpLoginHelper extends AuthSession {

  @Override
  protected void initialize() {
  }

  @Override
  protected boolean isLoggedIn() {
    return false;
  }

  @Override
  protected String getAuthToken() {
    return null;
  }

  @Override
  public String getAuthority() {
    return null;
  }

  @Override
  public String getAuthType() {
    return null;
  }

  @Override
  protected void signOut() {
  }

  @Override
  public void requestAuth() {
  }

  @Override
  protected void performSignIn(AuthCallback request, boolean fromUserAction) {
  }

  @Override
  public void setMode(int state) {
  }

}
