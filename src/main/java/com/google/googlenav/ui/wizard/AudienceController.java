/*
 * Coordinates a friend picker. The constructor wires an AudienceFetcher to an
 * AudienceLoadListener, which fills the view. updateFriends uses the given extras directly when
 * there are any; otherwise it refreshes the view and starts a fetch. setPickerView must be called
 * before updateFriends, because the fetch path touches pickerView at once.
 */
package com.google.googlenav.ui.wizard;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.AppConfig;
import com.google.googlenav.friend.FriendSignIn;
import com.google.googlenav.friend.PostTarget;
import app.photos.ImageCache;

import java.util.List;

public class AudienceController {
  FriendPickerView pickerView;

  final PickerCallback callback;

  List friends;

  private AudienceLoadListener listener;

  private AudienceFetcher fetcher;

  final boolean showAll;

  private AudienceActions actions;

  public AudienceController(ImageCache postTarget,
      PickerCallback callback,
      boolean includeAll, boolean showCircles) {
    this.callback = callback;
    // showAll takes the showCircles argument, and includeAll goes only to the fetcher.
    this.showAll = showCircles;
    actions = new AudienceActions(this);
    this.listener = new AudienceLoadListener(this);
    fetcher = new AudienceFetcher(postTarget, includeAll, showCircles);
    fetcher.setListener(listener);
  }

  public void setPickerView(FriendPickerView pickerView) {
    this.pickerView = pickerView;
  }

  public AudienceActions getActions() {
    return actions;
  }

  public void updateFriends(List extras, List friends) {
    this.friends = friends;
    if (extras == null || extras.isEmpty()) {
      pickerView.refreshAudiences();
      fetcher.fetch();
    } else {
      fetcher.onFriendsReceived(extras);
    }
  }

  static List getDefaultFriends() {
    List asList;
    // Gives two default targets, or only the first when the app is restricted or Latitude is off.
    if (!AppConfig.isRestricted() && FriendSignIn.isLatitudeEnabled()) {
      asList = ImmutableList.of(
          PostTarget.getFirstCustomTarget(),
          PostTarget.getSecondCustomTarget());
    } else {
      asList = ImmutableList.of(
          PostTarget.getFirstCustomTarget());
    }
    return asList;
  }
}
