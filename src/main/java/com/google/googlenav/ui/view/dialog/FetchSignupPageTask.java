/*
 * Runs through TaskRunner from GooglePlusSignupDialog.enableFirstAudience and builds the login
 * URL. It hands the result back through the dialog's handler: LoadSignupUrlTask on success,
 * SignupFailureTask on IOException.
 */
package com.google.googlenav.ui.view.dialog;

import android.os.Handler;

import com.google.googlenav.AppConfig;

import app.login.AuthSession;

import java.io.IOException;

class FetchSignupPageTask implements Runnable {
  final Handler handler;
  final GooglePlusSignupDialog dialog;


  FetchSignupPageTask(GooglePlusSignupDialog dialog, Handler handler) {
    this.dialog = dialog;
    this.handler = handler;
  }

  @Override
  public void run() {
    String url;
    try {
      AuthSession authSession = AuthSession.getInstance();
      url = authSession.buildLoginUrl(
          authSession.getAuthority(),
          authSession.getAuthType(),
          AppConfig.getLanguage());
      // Posted at the front of the queue, so the web view load runs before other pending messages.
      handler.postAtFrontOfQueue(new LoadSignupUrlTask(this, url));
    } catch (IOException e) {
      handler.post(new SignupFailureTask(this));
    }
  }
}
