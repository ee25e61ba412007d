/*
 * Applies a loaded TransitLine to the listener's stop on the handler's thread. The stop is always
 * cleared and the layer manager refreshed, but times, details and a view refresh follow only when
 * the times are non-empty.
 */
package app.layer;

import com.google.googlenav.TransitLine;

import util.StringUtil;

class LayerUpdateRunnable implements Runnable {
  private final TransitLine result;
  private final StopLoadListener listener;

  LayerUpdateRunnable(StopLoadListener listener, TransitLine result) {
    this.listener = listener;
    this.result = result;
  }

  @Override
  public void run() {
    listener.layer.clear();
    listener.owner.layerManager.onRefresh();
    if (!StringUtil.isEmpty(result.getTimes())) {
      listener.layer.markLoaded();
      listener.layer.setTimes(result.getTimes());
      if (result.hasDetails()) {
        listener.layer.setDetails(result.getDetails());
      }
      listener.owner.refreshView();
    }
  }
}
