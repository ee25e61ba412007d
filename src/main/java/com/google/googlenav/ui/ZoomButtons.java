package com.google.googlenav.ui;

import android.graphics.Point;
import android.view.View;

import com.google.googlenav.AppConfig;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.ViewItem;
import com.google.googlenav.ui.view.ViewOverlay;
import input.DialogResult;
import geo.LayerContext;

/**
 * Shows the two touch buttons (1 zoom in, 2 zoom out) that zoom a
 * {@link LayerContext}, when they are needed.
 */
public class ZoomButtons implements ItemSelectionListener {

  /**
   * Buttons are made by refreshViews; until then both are null, and every use below checks for
   * that.
   */
  private final LayerContext mapState;

  private final Point origin = new Point(0, 0);
  private ViewOverlay firstView;
  private ViewOverlay secondView;

  public ZoomButtons(LayerContext mapState) {
    this.mapState = mapState;
  }

  /**
   * True when the app config always shows the switcher, or when the common config does not hide
   * it.
   */
  public static boolean canUse() {
    return AppConfig.getInstance().alwaysShowViewSwitcher() || !Config.getInstance().hidesViewSwitcher();
  }

  /**
   * Builds new buttons on every call while switch buttons are enabled. When they are disabled,
   * existing buttons are only hidden and their references kept, so update still positions them.
   */
  public void refresh() {
    if (AppConfig.getInstance().showsViewSwitchButtons()) {
      firstView = InviteDialog.getInstance().addTouchButton(1, this,
              null);
      secondView = InviteDialog.getInstance().addTouchButton(2, this,
              null);
    } else {
      if (firstView != null) {
        firstView.hide();
      }
      if (secondView != null) {
        secondView.hide();
      }
    }
  }

  /** Whether the zoom buttons are on the screen. */
  public boolean isVisible() {
    return firstView != null && firstView.getView().getVisibility() == View.VISIBLE;
  }

  public void update(ClipState clip) {
    // Visibility is synced before positioning, so both buttons are placed with their current
    // focus.
    syncVisibility();
    if (firstView != null) {
      firstView.updatePosition(origin, clip);
    }
    if (secondView != null) {
      secondView.updatePosition(origin, clip);
    }
  }

  public void syncVisibility() {
    // The zoom-in button is disabled at the highest level and the zoom-out button at the lowest;
    // updateViews runs only after both are set.
    if (mapState.isAtMaxZoom()) {
      setFirstVisible(false);
    } else {
      setFirstVisible(true);
    }
    if (mapState.isAtMinZoom()) {
      setSecondVisible(false);
    } else {
      setSecondVisible(true);
    }
    mapState.updateViews();
  }

  private void setFirstVisible(boolean visible) {
    if (firstView != null) {
      firstView.onFocusChanged(visible);
    }
  }

  private void setSecondVisible(boolean visible) {
    if (secondView != null) {
      secondView.onFocusChanged(visible);
    }
  }

  public boolean handleSelect(DialogResult selection) {
    // Coordinates are read only when the result has a selection: a tap zooms in around it.
    return selection.isClick()
        && mapState.zoomStep(false, selection.getX(), selection.getY());
  }

  @Override
  public boolean onItemSelected(ViewItem item) {
    boolean showNewView = true;
    // Buttons are matched by identity. The first zooms in, the second zooms out, and any other
    // item returns false.
    if ((firstView != null) && (item == firstView)) {
      mapState.zoomStep(false /* out */);
    } else if ((secondView != null) && (item == secondView)) {
      mapState.zoomStep(true /* out */);
    } else {
      showNewView = false;
    }
    return showNewView;
  }

  @Override
  public boolean onItemLongPressed(ViewItem item) {
    return false;
  }
  
}
