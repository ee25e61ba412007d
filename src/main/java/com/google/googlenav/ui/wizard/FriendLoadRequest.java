/*
 * Settings update request queued by FriendSetupController. After the base class reads a response
 * successfully, it schedules a callback on the settings loader with a null argument, and the read
 * result is returned unchanged.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.LocationUpdateRequest;
import com.google.googlenav.UserActivityProtos;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.DataInput;
import java.io.IOException;

class FriendLoadRequest extends LocationUpdateRequest {

  final FriendSetupController controller;

  FriendLoadRequest(FriendSetupController controller, ProtoBuf friend, UserActivityProtos proto) {
    super(friend, proto);
    this.controller = controller;
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    boolean readResponse = super.readFrom(in);
    if (readResponse) {
      controller.friendManager.scheduleCallback(null);
    }
    return readResponse;
  }

}
