/*
 * Background task that writes one layer's saved state to the preference store, under BaseLayer's
 * key for that layer, and then flushes the store. An IOException from either step is logged with
 * the layer type and not rethrown.
 */
package app.layer;

import task.RequestCallback;
import task.TaskRunner;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;

import java.io.IOException;

import log.Logger;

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
    // Saves the layer's state under the key BaseLayer derives for this layer.
    PreferenceStore store = Config.getInstance().getPreferenceStore();
    try {
      store.writePreference(BaseLayer.getConfigKey(layer), outer.saveLayer(layer));
      // The flush runs only after a successful write; if the write throws, it is skipped.
      store.flush();
    } catch (IOException ex) {
      Logger.logException("LAYER_MANAGER-LayersManager save ex" + layer.getLayerType(), ex);
    }
  }

}
