/*
 * Reloads the owning dialog's web view on any click; the dialog's webView field must already be
 * set.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Reload option click listener.
 */
class WebPageReloadClickListener
  implements View.OnClickListener {

  final WebPageDialog owner;

   WebPageReloadClickListener(WebPageDialog owner) {
       super();
       this.owner = owner;
   }

  @Override
  public void onClick(View view) {
    owner.webView.reload();
  }
}
