package app.layer;

import task.RequestCallback;
import task.TaskRunner;
import com.google.googlenav.common.Config;

class LayerConfigSaveTask extends TaskRunner {

  final BaseLayer outer;
  final Layer layer;

  LayerConfigSaveTask(BaseLayer outer, RequestCallback callback, Layer layer) {
    super(callback);
    this.outer = outer;
    this.layer = layer;
  }

  @Override
  public void execute() {
    // Saves the preferences under the key BaseLayer derives for this layer.
    Config.getInstance().getPreferenceStore().save(BaseLayer.getConfigKey(layer));
  }

}
