/*
 * Layout mode for MainPage when the UI has an action bar but is not a tablet. Enter hides the bar,
 * lays out the page and shows the map. Exit restores the map view and brings the bar back, either
 * right away on the UI thread or through an ActionBarTask otherwise.
 */
package app.layer;

import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.ui.view.InviteDialog;

class ActionBarLayoutMode implements LayoutMode {
  private final MainPage owner;

  ActionBarLayoutMode(MainPage owner) {
    this.owner = owner;
  }

  @Override
  public void enter() {
    ActionBarController.getInstance().hideBar();
    InviteDialog.getInstance().showButtons();
    owner.refreshLayout();
    owner.showTooltip();
    InviteDialog.getInstance().hideButtons();
    owner.mapLayer.showMap();
  }

  @Override
  public void exit() {
    owner.mapView.show();
    owner.mapView.onResume();
    if (owner.overlay != null) {
      owner.overlay.hide();
    }
    owner.hideTooltip();
    InviteDialog.getInstance().showLocationView();
    // showBar runs directly only on the UI thread; from any other thread it is deferred to
    // ActionBarTask's runDeferred.
    if (owner.host.isOnUiThread()) {
      ActionBarController.getInstance().showBar();
    } else {
      new ActionBarTask(this, owner.host.getRequestQueue(),
          owner.host.getTaskQueue(), true).start();
    }
    InviteDialog.getInstance().showButtons();
    InviteDialog.getInstance().setCompassMargin(0,
        owner.mapView.getWidth());
  }

  @Override
  public void pause() {
    owner.mapLayer.showDialog();
  }

  @Override
  public void onConfigChanged() {
    owner.mapLayer.showMap();
    owner.applyConfiguration(owner.getConfiguration());
  }

  @Override
  public boolean isEnabled() {
    return true;
  }
}
