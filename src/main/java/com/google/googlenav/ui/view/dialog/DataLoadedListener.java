/*
 * When photo data changes, rebuilds the promo dialog's review list from its stored proto and
 * viewport; nothing happens until showResults has created the adapter.
 */
package com.google.googlenav.ui.view.dialog;

import app.photos.PhotoListener;

/**
 * Called when data has been loaded.
 */
class DataLoadedListener implements PhotoListener {

   DataLoadedListener(PromoDialog dialog) {
     super();

     this.dialog = dialog;
   }

  final PromoDialog dialog;

  @Override
  public void onChanged() {
    if (dialog.adapter != null) {
      dialog.adapter.setItems(PromoDialog.buildItems(dialog.protoBuf, dialog.wizard.getViewport()));
    }
  }
}
