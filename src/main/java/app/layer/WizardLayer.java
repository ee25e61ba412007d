/*
 * Transient, unsearchable search layer that drives a wizard flow. It starts in mode 0 and state 2,
 * and on each update it checks the top back state to decide whether to close itself. Back states
 * 13, 11 and 28 pop the stack and remove the layer: 28 also shows the recent layer, while 13 and
 * 11 resume the parent layer. Any other back state falls through to the base update.
 */
package app.layer;

import com.google.googlenav.SearchSession;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.BackActionStack;
import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;

public class WizardLayer extends SearchLayer {

protected WizardLayer(UiHost screen, LayerServices services, LayerContext layerContext,
      LayerController controller, SearchSession state, LayerSpec spec, LayerOptions path,
      int defaultViewportZoom) {
    super(screen, services, layerContext, controller, state, spec, path, defaultViewportZoom);
    state.setMode(0);
    setState((byte) 2);
  }
  
  @Override protected void reloadEntity() {
    // Intentionally empty.
  }
  
  @Override public int getLayerType() {
    return 18;
  }
 
  @Override public boolean isSearchable() {
    return false;
  }

  @Override public boolean keepsState() {
    return false;
  }
  
  @Override public boolean isTransient() {
    return true;
  }

  @Override
  public void updateState() {
    // Updates that arrive while the layer is closing are ignored.
    if (isClosing()) {
      return;
    }
    BackActionStack backStack = host.getBackStack();
    int state = backStack.peek().getState();
    
    if (state == 13
        || state == 11
        || state == 28) {
      backStack.pop();
      // For back state 28, the recent layer is shown before this layer is removed.
      if (state == 28) {
        host.showLayer(
            "recent");
        host.getLayerManager().removeLayer(
            this);
      } else {
        host.getLayerManager().removeLayer(this);
        // This is read after removal, so it returns whichever layer is current once this one is
        // gone.
        Layer parentLayer = host.getLayerManager().getCurrentLayer();

        // Only parent types 0, 2 and 13 are resumed, and the cast assumes they are DetailsLayer.
        switch (parentLayer.getLayerType()) {
          case 0:
          case 2:
          case 13:
            ((DetailsLayer) parentLayer).onResume();
            break;
          default:
            break;
        }
      }
    } else {
      super.updateState();
    }
  }
}
