/*
 * Forwards a click to the menu dialog callback's onFirstOption; the callback is dereferenced
 * directly, so it must be set.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * First option button click listener.
 */
class FirstOptionClickListener
  implements View.OnClickListener {
  final MenuDialog owner;

   FirstOptionClickListener(MenuDialog owner) {
       super();
       this.owner = owner;
   }

  @Override
  public void onClick(View view) {
    owner.callback.onFirstOption();
  }
}
