package com.google.googlenav.ui.view.dialog;

import android.view.Window;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import util.StringUtil;

import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

/**
 * An extension to map's dialog that is simply focused on making a titled dialog
 * fit with the maps look and feel.
 */
public abstract class BaseTitledDialog extends MapsDialogActivity {

  public BaseTitledDialog(EventHandler eventHandler) {
    super(eventHandler, R.style.Theme_Sherlock_Dialog);
  }

  public BaseTitledDialog() {
    super(R.style.Theme_Sherlock_Dialog);
  }

  /**
   * Sets the background and the title.
   */
  @Override
  protected void initView() {
    // Before ICS, give the window its own background
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
    }
    // If a title is supplied then set it in the dialog
    if (!StringUtil.isEmpty(getTitleText())) {
      // Before ICS the title goes in the layout's dialog_title view, if present; ICS and later use
      // the window title.
      if (!AndroidVersions.isIceCreamSandwichOrLater()) {
        TextView titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        if (titleView != null) {
          titleView.setText(getTitleText());
        }
      } else {
        setTitle(getTitleText());
      }
    }
  }

  @Override
  protected void configureWindow() {
    // requestFeature must be called before content is added, so it belongs in the window set-up.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      // Hide the system title bar
      getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  protected boolean shouldUseTabletDialog() {
    // Always uses the non-tablet dialog, whatever the device.
    return false;
  }

  @Override
  public boolean usesActionBar() {
    return false;
  }
}
