/*
 * As each audience item is added, records its index in the given list when its target is already
 * among the picker's selected keys, in arrival order.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.PostTarget;
import java.util.List;

class FriendSelectionCollector implements AudienceItemCallback {
  final FriendPickerView owner;
  final List selected;

  FriendSelectionCollector(FriendPickerView friendPickerView, List selected) {
    this.owner = friendPickerView;
    this.selected = selected;
  }

  @Override
  public void onItemAdded(PostTarget target, int index) {
    if (owner.selectedKeys.contains(target)) {
      selected.add(Integer.valueOf(index));
    }
  }
}
