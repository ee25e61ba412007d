/*
 * Added by InviteDialog as touch button type 11. This handler reaches the activity through the
 * application delegate singleton and its app controller, then calls onSearchRequested on it.
 */
package com.google.googlenav.ui.view;

import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.ui.UiHost;

/**
 * Opens search through the maps activity; always returns true.
 */
class OpenSearchHandler extends ItemSelectionAdapter {

    final InviteDialog dialog;
    final UiHost host;

    OpenSearchHandler(InviteDialog dialog, UiHost host) {
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public boolean onItemSelected(ViewItem v) {
      AndroidGmmApplicationDelegate.getInstance().getAppController().getActivity().onSearchRequested();
      return true;
    }
}
