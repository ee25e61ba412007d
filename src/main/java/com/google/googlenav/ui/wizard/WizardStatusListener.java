/*
 * Result callback for saving a place through the wizard; if the shared dismiss flag has already
 * finished, it only refreshes the host. Otherwise a result of 0 does the following: the place
 * manager records the place, the place is committed, its proto goes to the settings sync store if
 * the stored item is starred, the layer is marked dirty, the hooks refresh, and pending items that
 * need sync are submitted. Other results pick an error string. Both paths then refresh, show the
 * message and call onComplete.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.NavigationHost;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceManager;
import com.google.googlenav.ResultCallback;
import com.google.googlenav.StringResources;

import app.layer.BaseLayer;
import app.places.PlaceItem;
import app.places.SyncHost;

/**
 * A status listener for operations that modify the saved place list.
 *
 */

 class WizardStatusListener implements ResultCallback {
  private final Place user;
  private final NavigationHost dialog;
  private final BaseLayer profile;
  private final DismissFlagListener flag;
  private final WizardTaskCallback hooks;

  public WizardStatusListener(Place user, NavigationHost dialog, BaseLayer profile,
      DismissFlagListener flag, WizardTaskCallback hooks) {
    this.user = user;
    this.dialog = dialog;
    this.profile = profile;
    this.flag = flag;
    this.hooks = hooks;
  }

  @Override
  public void onResult(int result) {
    if (flag != null && flag.finished) {
      dialog.refresh();
    } else {
      int messageId;
      if (result == 0) {
        // Taken before setPlaceFlag and commit, so it reflects the state before this save; it
        // selects the new or updated message and is passed to setPlaceFlag.
        boolean isNew = !user.isSaved();
        user.setDetailId(user.getDetailId());
        PlaceManager.getInstance().setPlaceFlag(user, isNew);
        user.commit();
        SyncHost syncHost = dialog.getLayers().getSettings();
        PlaceItem item = syncHost.getStore().getItem(user.getId());
        if (item != null && item.isStarred()) {
          syncHost.applyUpdate(user.getId(), user.getProto());
        }
        profile.getCurrentLayer().setDirty(true);
        hooks.onRefresh();
        messageId = isNew ? 1058 : 1071;
        if (user.getPendingItems().needsSync()) {
          hooks.onSubmit(user, true);
        }
      } else {
        messageId = result == 5 ? 1057
            : 1056;
      }
      dialog.refresh();
      dialog.showMessage(StringResources.getString(messageId));
      hooks.onComplete();
    }
  }
}
