package com.google.googlenav.ui;

import com.google.googlenav.layer.LayerCallback;

class LayerListener2 implements LayerCallback {
  final UiHost outer;

  LayerListener2(UiHost outer) {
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
