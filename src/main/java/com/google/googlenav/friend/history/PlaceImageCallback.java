/*
 * Receives the image requested for a detail page, puts it on the header card and notifies the
 * page's adapter so the list redraws. An empty result leaves the header without an image.
 */
package com.google.googlenav.friend.history;

import android.graphics.drawable.BitmapDrawable;

import com.google.googlenav.ui.view.dialog.ImageCallback;

import ui.listitem.BitmapCardItem;

class PlaceImageCallback implements ImageCallback {

  final HistoryDetailView page;
  final BitmapCardItem item;

  PlaceImageCallback(HistoryDetailView page, BitmapCardItem item) {
    this.page = page;
    this.item = item;
  }

  @Override
  public void onImageLoaded(BitmapDrawable image) {
    item.setBitmap(image);
    page.adapter.notifyDataSetChanged();
  }

  @Override
  public void onEmpty() {

  }
}
