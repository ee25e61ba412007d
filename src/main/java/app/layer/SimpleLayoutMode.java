/*
 * Layout mode used when neither the tablet UI nor an action bar is configured. Enter lays out the
 * page, adds a touch button that starts location tracking and shows the map. Exit restores the map
 * view and hides both buttons.
 */
package app.layer;

import com.google.googlenav.ui.view.InviteDialog;

class SimpleLayoutMode implements LayoutMode {
  final MainPage owner;

  SimpleLayoutMode(MainPage owner) {
    this.owner = owner;
  }

  @Override
  public void enter() {
    owner.refreshLayout();
    owner.overlay = InviteDialog.getInstance().addTouchButton(19,
        new ModeClickListener(this), null);
    owner.showTooltip();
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
  }

  @Override
  public void pause() {
    owner.mapLayer.showDialog();
  }

  @Override
  public void onConfigChanged() {
    // Unlike ActionBarLayoutMode, this applies the configuration before showing the map.
    owner.applyConfiguration(owner.getConfiguration());
    owner.mapLayer.showMap();
  }

  @Override
  public boolean isEnabled() {
    return true;
  }
}
