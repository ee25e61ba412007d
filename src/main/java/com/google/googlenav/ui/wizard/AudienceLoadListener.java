/*
 * Receives loaded audience items for an AudienceController. It puts the default targets first when
 * showAll is set, sorts the combined list, and fills the picker view with it and the controller's
 * preselected friends. onReset shows a status whose string id depends on whether the terms are
 * accepted.
 */
package com.google.googlenav.ui.wizard;

import com.google.common.collect.Lists;
import com.google.googlenav.friend.GooglePlusTermsSetting;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

class AudienceLoadListener implements SelectionListener {
  final AudienceController controller;

  AudienceLoadListener(AudienceController controller) {
    this.controller = controller;
  }

  @Override
  public void onItemsLoaded(Collection items) {
    List allFriends = Lists.newArrayList();
    if (controller.showAll) {
      allFriends.addAll(AudienceController.getDefaultFriends());
    }
    allFriends.addAll(items);
    Collections.sort(allFriends);
    // Results that arrive after the view has been detached are dropped.
    if (controller.pickerView != null) {
      controller.pickerView.populate(allFriends, controller.friends);
      controller.pickerView.disableFirstAudience();
    }
  }

  @Override
  public void onReset() {
    if (controller.pickerView != null) {
      int resId;
      if (GooglePlusTermsSetting.isTermsAccepted()) {
        resId = 996;
      } else {
        resId = 404;
      }
      controller.pickerView.showStatus(resId);
    }
  }
}
