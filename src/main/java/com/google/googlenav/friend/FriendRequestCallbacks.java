/*
 * Forwards the outcome of a friend request to its loader. Every outcome except the result code
 * first refreshes the loader's error view if it is visible. Cancel and error show a long toast
 * from a fixed string resource, success applies the auth session's credentials to the loader, and
 * all three clear the loader's loading flag.
 */
package com.google.googlenav.friend;

import android.widget.Toast;

import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.TextFormatter;

import app.login.AuthSession;

class FriendRequestCallbacks implements FriendResponseHandler {

  final AbstractFriendLoader loader;

  FriendRequestCallbacks(AbstractFriendLoader loader) {
    this.loader = loader;
  }

  public void onResponse(ProtoBuf response) {
    this.loader.errorHandler.refreshIfVisible();
    // Response handling is left entirely to the loader.
    this.loader.onResponse(response);
  }

  public void onCancel() {
    this.loader.errorHandler.refreshIfVisible();
    TextFormatter.showToast(StringResources.getString(706), Toast.LENGTH_LONG);
    this.loader.loading = false;
  }

  public void onError() {
    this.loader.errorHandler.refreshIfVisible();
    TextFormatter.showToast(StringResources.getString(707), Toast.LENGTH_LONG);
    this.loader.loading = false;
  }

  public void onSuccess() {
    this.loader.errorHandler.refreshIfVisible();
    AuthSession.getInstance().applyCredentials(this.loader);
    this.loader.loading = false;
  }

  public void onCode(int resultCode) {
    // Only the auth session mode changes here; SharingTermsRequest calls this after its outcome
    // call on every completion.
    AuthSession.getInstance().setMode(resultCode);
  }
}
