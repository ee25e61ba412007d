/*
 * On click, registers a timed message for the place id with the value 15, then asks the controller
 * to handle action 5 with -1 and the web view's current URL.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import app.model.TimedMessage;

/**
 * Click listener for opening the underlying url.
 */
class UrlActionClickListener
  implements View.OnClickListener {

  final WebPageDialog owner;

   UrlActionClickListener(WebPageDialog owner) {
       super();
       this.owner = owner;
   }

  @Override
  public void onClick(View view) {
    TimedMessage.register(owner.place.getId(), 15);
    owner.controller.handleAction(5,
        -1, owner.webView.getUrl());
  }
}
