/*
 * Restores the active layer's level, selected entry and state from a saved protocol buffer. It
 * acts only when restore is set, the key is the saved-layer-state key, the buffer has fields 10
 * and 11, index is positive and a layer is active. A saved index outside the container's range
 * resets the layer to level 0 with nothing selected.
 */
package app.layer;

import log.Logger;
import com.google.googlenav.Container;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

class LayerStateRestoreTask implements Runnable {

  final BaseLayer outer;
  final boolean restore;
  final String key;
  final ProtoBuf buffer;
  final int index;

  LayerStateRestoreTask(BaseLayer outer, boolean restore, String key, ProtoBuf buffer,
      int index) {
    this.outer = outer;
    this.restore = restore;
    this.key = key;
    this.buffer = buffer;
    this.index = index;
  }

  @Override
  public void run() {
    try {
      if (restore && key.equals("PROTO_SAVED_LAYER_STATE")) {
        // Now ensure we set active entries
        if (buffer.has(10) && buffer
            .has(11)) {
          Layer active = outer.getActiveLayer();
          if (index > 0 && active != null) {
            Container container = active.getContainer();
            // Example with 5 features: a saved index of 5 or -1 takes the reset path. An index of
            // 4 instead restores the level from field 10, selects entry 4 and sets the state from
            // field 14, or 0 when that field is absent.
            if (buffer.getInt(11) < 0 || buffer
                .getInt(11) >= container.getFeatureCount()) {
              active.initLevel((byte) 0);
              container.setSelectedIndex(-1);
            } else {
              // The byte cast keeps only the low 8 bits of the saved level.
              active.initLevel((byte) buffer.getInt(10));
              container
                  .setSelectedIndex(buffer.getInt(11));
              active.setState(ProtoBufUtil
                  .getInt(buffer, 14, 0));
            }
          }
        }
      }
    } catch (Exception ex) {
      // Failures are logged with the layer type and handled as in LayerLoadTask: every layer but
      // the bottom one is dropped.
      Logger.logException("LAYER_MANAGER-LayersManager set state and index -"
          + outer.getActiveLayer().getLayerType(), ex);
      outer.confirm(true);
    }

  }
}
