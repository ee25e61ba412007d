/*
 * Completion callback for the tip list save queued by TransitListController.exit. On completion it
 * finishes the layer through finishWithDefault, then clears the route's edited and pending flags.
 * Cancelling does nothing, so the layer stays open.
 */
package app.layer;

import com.google.googlenav.SaveCallback;
import com.google.googlenav.TipList;

/** Finishes the transit layer once the tip list request completes. */
class ControllerCallback implements SaveCallback {

    final TipList route;
    final TransitListController outer;

    ControllerCallback(TransitListController outer, TipList route) {
      this.outer = outer;
      this.route = route;
    }

    @Override
    public void onComplete() {
      outer.finishWithDefault();
      route.setEdited(false);
      route.setPending(false);
    };

    @Override
    public void onCancel() {
    }
  }
