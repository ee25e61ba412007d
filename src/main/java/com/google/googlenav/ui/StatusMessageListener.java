/*
 * Shows status messages as the invite dialog's title, styled for night or day from the layer
 * services' dark mode.
 */
package com.google.googlenav.ui;

import com.google.googlenav.ui.view.InviteDialog;

import geo.LayerServices;
import geo.StatusListener;

/**
 * A listener that shows status messages on the touch button view.
 */
public class StatusMessageListener implements StatusListener {

  private LayerServices services;

  public StatusMessageListener(LayerServices services) {
    this.services = services;
  }

  @Override
  public void showStatus(String message) {
    // Drops the message when services is null or no dialog instance exists.
    if (services != null && InviteDialog.getInstance() != null) {
      StyleType style = services.isDarkMode()
          ? StyleType.NIGHT_STATUS
          : StyleType.DAY_STATUS;
      InviteDialog.getInstance().setTitleText(StyledString.plain(message, style));
    }
  }
}
