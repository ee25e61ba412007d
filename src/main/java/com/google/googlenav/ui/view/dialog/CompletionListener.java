/*
 * Turns a layer item selection into the menu dialog's completion notice: any selected item calls
 * the callback's onComplete, unless the callback is null.
 */
package com.google.googlenav.ui.view.dialog;

import app.layers.LayerItem;

 /**
  * Notifies the callback of a title bar action.
  */
 class CompletionListener
   implements app.layers.CompletionListener {
  final MenuDialog owner;

   CompletionListener(MenuDialog owner) {
       super();
       this.owner = owner;
   }

  @Override
  public void onItemSelected(LayerItem layerItem) {
    if (owner.callback != null) {
      owner.callback.onComplete();
    }
  }
}
