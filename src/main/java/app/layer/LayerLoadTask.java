/*
 * Runnable that applies one load step to BaseLayer, chosen by mode. Modes 0 and 1 run only when
 * enabled is true. Modes 3, 6, 21 and 23 ignore that flag, and any other mode does nothing. Every
 * handled mode passes the same input, index and flags through.
 */
package app.layer;

import log.Logger;

import java.io.DataInput;

class LayerLoadTask implements Runnable {

  final BaseLayer outer;
  final int mode;
  final boolean enabled;
  final DataInput input;
  final int index;
  final boolean active;
  final boolean animated;

  LayerLoadTask(BaseLayer outer, int mode, boolean enabled, DataInput input, int index,
      boolean active, boolean animated) {
    this.outer = outer;
    this.mode = mode;
    this.enabled = enabled;
    this.input = input;
    this.index = index;
    this.active = active;
    this.animated = animated;
  }
  
  @Override
  public void run() {
    try {
      switch (mode) {
        case 0:
          if (enabled) {
            // Unlike the other modes, mode 0 calls a static method and passes outer in explicitly.
            BaseLayer.restoreLayers(outer, input, index, active, animated);
          }
          break;
        case 1:
          if (enabled) {
            outer.loadLayers(input, index, active, animated);
          }
          break;
        case 3:
          outer.applyState(input, index, active, animated);
          break;
        case 6:
          outer.loadLayerData(input, index, active, animated);
          break;
        case 21:
          outer.loadLayerList(input, index, active, animated);
          break;
        case 23:
          outer.loadLayerSettings(input, index, active, animated);
          break;
      }
    } catch (Exception ex) {
      // Any exception from a step is logged with the mode, and then outer.confirm(true) is called.
      // So a failed step never propagates to the thread that runs this task.
      Logger.logException("LAYER_MANAGER-LayersManager load ex" + mode, ex);
      outer.confirm(true);
    }
  }
}
