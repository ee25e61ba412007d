/*
 * Forwards every click on the view it is attached to into the owning web page dialog's
 * onSecondAction handler.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Second action click listener.
 */
class ActionTwoClickListener
  implements View.OnClickListener {
  final WebPageDialog owner;

   ActionTwoClickListener(WebPageDialog owner) {
       super();
       this.owner = owner;
   }

  @Override
  public void onClick(View view) {
    owner.onSecondAction();
  }
}
