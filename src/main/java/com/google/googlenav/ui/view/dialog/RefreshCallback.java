/*
 * Callback for the font lookup started in DetailDialogView: each onChanged tells the ResultsItem
 * to refresh; the stored dialog is not read here.
 */
package com.google.googlenav.ui.view.dialog;

import app.cards.ResultsItem;
import app.photos.PhotoListener;

class RefreshCallback implements PhotoListener {
    final DetailDialogView dialog;
    final ResultsItem item;

    RefreshCallback(DetailDialogView detailDialogView, ResultsItem item_) {
        dialog = detailDialogView;
        item = item_;
    }

    @Override
    public void onChanged() {
        item.refresh();
    }
}
