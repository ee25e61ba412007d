package com.google.googlenav.ui.view.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.googlenav.ui.BaseItem;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.SectionedPanel;

/**
 * Dialog that shows one SectionedPanel. Subclasses build the content from the panel; this class
 * sets the window up in steps before the content is installed, fills the screen when
 * isFullScreen() says so, sends the actions of the panel's items to the listener and rebinds the
 * content on request.
 */
public abstract class PanelDialog extends MapsDialogActivity {
  protected SectionedPanel panel;

  protected PanelDialog(EventHandler handler, int theme, SectionedPanel panel) {
    super(handler, theme);
    this.panel = panel;
  }

  public SectionedPanel getPanel() {
    return panel;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features, ui options and animations must be set before super.onCreate installs the
    // content view. The window style is applied once the content is in place.
    configureWindowFeatures();
    applyUiOptions();
    applyWindowAnimations();
    super.onCreate(savedInstanceState);
    applyWindowStyle();
  }

  /**
   * Requests window features such as the title bar.
   */
  protected void configureWindowFeatures() {
  }

  protected void applyUiOptions() {
  }

  protected void applyWindowAnimations() {
  }

  /**
   * A full-screen dialog takes the whole window; any other keeps the size its theme gives.
   */
  protected void applyWindowStyle() {
    if (isFullScreen()) {
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  /**
   * Rebinds the content view to the panel after the panel has changed.
   */
  protected void refreshContent() {
  }

  /**
   * Runs refreshContent on the UI thread: at once when called there, posted otherwise, since
   * panels change from loader threads too.
   */
  public void requestRefresh() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      refreshContent();
    } else {
      new Handler(Looper.getMainLooper()).post(new PanelRefreshRunnable(this));
    }
  }

  /**
   * Sends the item's click event and parameter to the listener. An item without an action is
   * ignored.
   */
  protected void activateItem(BaseItem item) {
    if (item.hasAction()) {
      listener.handle(item.getTopOffset(), item.getBottomOffset(), null);
    }
  }

  /**
   * Sends the item's long-click event and parameter to the listener.
   *
   * @return whether the listener handled it; false for an item without a long-click action
   */
  protected boolean activateItemLong(BaseItem item) {
    if (!item.hasLongClickAction()) {
      return false;
    }
    return listener.handle(item.getRightOffset(), item.getLeftOffset(), null);
  }
}
