/*
 * Forwards a click to the menu dialog callback's onSecondOption; the callback is dereferenced
 * directly, so it must be set.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Click listener for second pick option.
 */
class SecondOptionClickListener
       implements View.OnClickListener {
         
  final MenuDialog owner;

   SecondOptionClickListener(MenuDialog owner) {
       super();
       this.owner = owner;
   }

  @Override
  public void onClick(View view) {
    owner.callback.onSecondOption();
  }
}
