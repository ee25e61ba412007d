/*
 * Invite selection that the dialog listeners read and clear through the activity.
 */
package com.google.googlenav.friend.android;

import com.google.common.collect.Lists;

import java.util.List;

class SelectionState {

  boolean hasSelection;

  /**
   * The checked email addresses.
   */
  List selectedEmails = Lists.newArrayList();

}
