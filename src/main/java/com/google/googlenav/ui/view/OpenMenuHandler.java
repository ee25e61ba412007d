/*
 * Selection handler that opens the host's navigation drawer and returns true to mark the selection
 * handled.
 */
package com.google.googlenav.ui.view;

import com.google.googlenav.ui.UiHost;

class OpenMenuHandler extends ItemSelectionAdapter {

    final InviteDialog dialog;
    final UiHost host;

    OpenMenuHandler(InviteDialog dialog, UiHost host) {
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public boolean onItemSelected(ViewItem v) {
      this.host.getNavigationDrawer().open();
      return true;
    }
}
