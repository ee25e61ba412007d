/*
 * Forwards every click on the view it is attached to into the owning web page dialog's
 * onFirstAction handler.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Click listener for the first action.
 */
class ActionOneClickListener implements View.OnClickListener {

   ActionOneClickListener(WebPageDialog owner) {
       super();
       this.owner = owner;
   }

  final WebPageDialog owner;

  @Override
  public void onClick(View view) {
    owner.onFirstAction();
  }
}
