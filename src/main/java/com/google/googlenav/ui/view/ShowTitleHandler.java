/*
 * Selection handler that opens the host's navigation drawer and returns true. InviteDialog
 * attaches it to button type 14, whose view setImageForButton updates.
 */
package com.google.googlenav.ui.view;

import com.google.googlenav.ui.UiHost;

class ShowTitleHandler extends ItemSelectionAdapter {

    final InviteDialog dialog;
    final UiHost host;

    ShowTitleHandler(InviteDialog dialog, UiHost host) {
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public boolean onItemSelected(ViewItem v) {
      this.host.getNavigationDrawer().open();
      return true;
    }
}
