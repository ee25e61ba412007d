/*
 * Selection handler that switches the host to view mode 2 and returns true. InviteDialog adds it
 * as button 12 when the layer button is disabled.
 */
package com.google.googlenav.ui.view;

import com.google.googlenav.ui.UiHost;

class SetModeHandler extends ItemSelectionAdapter {

    final InviteDialog dialog;
    final UiHost host;

    SetModeHandler(InviteDialog dialog, UiHost host) {
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public boolean onItemSelected(ViewItem v) {
      this.host.setViewMode(2);
      return true;
    }
}
