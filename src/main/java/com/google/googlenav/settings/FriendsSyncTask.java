/*
 * Runs a person-ids request and applies the friend settings it returns. A null or failed result
 * posts a refresh runnable to the owner's handler and stops. Otherwise sub-buffer 2 of the
 * response becomes the settings. They are pushed to the owner's reporting and to location sharing,
 * and then a removal runnable carrying them is posted.
 */
package com.google.googlenav.settings;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.friend.FriendFeatures;
import com.google.googlenav.friend.LocationSharing;
import com.google.googlenav.friend.PersonIdsRequest;
import com.google.googlenav.friend.ProtoResult;
import com.google.googlenav.friend.ProtoSubfieldLookup;

import task.RequestCallback;
import task.TaskRunner;

class FriendsSyncTask extends TaskRunner {
  final FriendSharingController owner;

  FriendsSyncTask(FriendSharingController friendSharingController,
      RequestCallback callback) {
    super(callback);
    this.owner = friendSharingController;
  }

  @Override
  public void execute() {
    ProtoResult result = (ProtoResult) new PersonIdsRequest(ImmutableList.of(
        Integer.valueOf(2)), null, true).execute();
    if (result == null || !result.succeeded) {
      this.owner.handler.post(new OuterRefreshRunnable(this));
      return;
    }
    ProtoSubfieldLookup lookup = new ProtoSubfieldLookup(result.data);
    FriendFeatures settings = new FriendFeatures(lookup.getSubBuf(2));
    this.owner.reporting.updateSettings(settings.toProto());
    LocationSharing.applySettings(settings);
    this.owner.handler.post(new FriendRemovalRunnable(this, settings));
  }
}
