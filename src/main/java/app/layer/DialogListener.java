/*
 * Routes dialog events to the owning details layer and tears down the shared static details dialog
 * on reset.
 */
package app.layer;

import com.google.googlenav.ui.EventHandler;

class DialogListener implements EventHandler {
  final DetailsLayer owner;

  DialogListener(DetailsLayer owner) {
    this.owner = owner;
  }

  @Override
  public boolean handle(int event, int param, Object data) {
    boolean handled;
    // Events 1 and 603 hide the dialog before the owner handles them, event 5 goes straight to the
    // owner, and any other event is reported unhandled.
    switch (event) {
      case 1:
      case 603:
          DetailsLayer.detailsDialog.hide();
          handled = owner.handleAction(event, param, data);
        break;
      case 5:
        handled = owner.handleAction(event, param, data);
        break;
      default:
          handled = false;
        break;
    }
    return handled;
  }

  @Override
  public void reset() {
    // Later reads of detailsDialog see null until it is recreated.
    DetailsLayer.detailsDialog.dismiss();
    DetailsLayer.detailsDialog = null;
  }
}
