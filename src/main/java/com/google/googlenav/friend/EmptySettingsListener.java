/*
 * Result listener that ignores every result it gets; it keeps the manager it was built with but
 * never reads it.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

class EmptySettingsListener implements ResultListener {

  final FriendManager manager;

  EmptySettingsListener(FriendManager manager) {
    this.manager = manager;
  }

  public void onResult(ProtoBuf response, boolean canceled, ProtoBuf appData) {
    // Noop
  }
}
