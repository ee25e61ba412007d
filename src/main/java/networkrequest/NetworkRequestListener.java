package networkrequest;

import android.content.Context;

import app.login.AuthStateListener;

import settings.AppSettings;

/**
 * Sends the requests that waited for the user's credentials as soon as the credentials can be
 * used.
 */
public class NetworkRequestListener implements AuthStateListener {

  /**
   * @param application the application whose sign-in state is followed
   */
  public NetworkRequestListener(Context application) {
  }

  @Override
  public void onReady() {
    AppSettings dispatcher = AppSettings.getInstance();
    if (dispatcher != null) {
      dispatcher.flush();
    }
  }

  @Override
  public void onSignedIn() {
  }

  @Override
  public void onSignedOut() {
  }

  @Override
  public void onChanged() {
  }

  @Override
  public void onFailed() {
  }
}
