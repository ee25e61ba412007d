/*
 * Task that calls refresh on one layer when executed. The request callback goes to TaskRunner, and
 * the BaseLayer field is not read here.
 */
package app.layer;

import task.RequestCallback;
import task.TaskRunner;

class LayerRefreshTask extends TaskRunner {

  final BaseLayer outer;
  final Layer layer;

  LayerRefreshTask(BaseLayer outer, RequestCallback callback, Layer layer) {
    super(callback);
    this.outer = outer;
    this.layer = layer;
  }

  @Override
  public void execute() {
    layer.refresh();
  }

}
