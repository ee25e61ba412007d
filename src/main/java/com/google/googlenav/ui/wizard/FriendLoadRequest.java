package com.google.googlenav.ui.wizard;

import com.google.googlenav.ActivityRequest;
import com.google.googlenav.UserActivityProtos;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.DataInput;
import java.io.IOException;

/**
 * Sends merged friend settings and, after a successful response read, schedules a callback on the
 * settings loader.
 */
class FriendLoadRequest extends ActivityRequest {

  final FriendSetupController controller;

  FriendLoadRequest(FriendSetupController controller, ProtoBuf friend, UserActivityProtos proto) {
    super(friend, proto);
    this.controller = controller;
  }

  @Override
  public boolean readResponse(DataInput in) throws IOException {
    boolean readResponse = super.readResponse(in);
    if (readResponse) {
      // Runs only after a successful read. A failed read leaves the loader untouched and returns
      // false.
      controller.friendManager.scheduleCallback(null);
    }
    return readResponse;
  }

}
