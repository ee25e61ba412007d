package com.google.googlenav.ui;

import com.google.googlenav.layer.LayerCallback;

class LayerRefreshCallback implements LayerCallback {
  final UiHost outer;

  LayerRefreshCallback(UiHost outer) {
    this.outer = outer;
  }

  @Override
  public void onLayersUpdated() {
    // The layers are drawn anew from the specs the response changed, on the UI thread (the answer
    // comes on the dispatcher's); a wait shown for another request, as a link's search held for
    // the first fix, stays.
    outer.getTaskQueue().postRunnable(new Runnable() {
      @Override
      public void run() {
        outer.getLayerManager().onRefresh();
      }
    }, false);
  }

}
