package com.google.googlenav.ui.view;

import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.ui.UiHost;

/**
 * Without a data connection this shows string 845 instead of opening the layer list; it returns true in both
 * cases.
 */
class OnlineActionHandler extends ItemSelectionAdapter {

    final InviteDialog dialog;
    final UiHost host;

    OnlineActionHandler(InviteDialog dialog, UiHost host) {
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public boolean onItemSelected(ViewItem v) {
      if (!AndroidGmmApplicationDelegate.getInstance().getAppController().getActivity().hasDataConnnection()) {
          host.showMessage(StringResources.getString(845));
      } else {
        this.host.getWizardManager().showLayer(this.host.getLayerManager(), true);
      }
      return true;
    }
}
