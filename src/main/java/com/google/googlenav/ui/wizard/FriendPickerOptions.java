/*
 * Fluent settings for the friend picker; each setter returns this so calls can chain, and
 * FriendPickerStep reads the values when it shows. The defaults are a title from string 992, a
 * fixed icon resource, and showAll and showCircles both true. The callback, image cache, friends
 * and extra friends start as null.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;
import app.photos.ImageCache;

import java.util.List;

public class FriendPickerOptions {
  private String title = StringResources.getString(992);
  private int iconId = 2130838041;
  private PickerResultListener callback;
  private ImageCache postTarget;
  /**
   * Preselected friends, passed to the view when the list is populated.
   */
  private List friends;
  /**
   * A non-empty list is handed straight to the fetcher instead of starting a network fetch.
   */
  private List extraFriends;
  /**
   * Passed as the controller's includeAll, which reaches only the fetcher's filter and loader.
   */
  private boolean showAll = true;
  private boolean showCircles = true;

  public List getFriends() {
    return friends;
  }

  public FriendPickerOptions setFriends(List friends) {
    this.friends = friends;
    return this;
  }

  public ImageCache getPostTarget() {
    return postTarget;
  }

  public FriendPickerOptions setPostTarget(ImageCache postTarget) {
    this.postTarget = postTarget;
    return this;
  }

  public FriendPickerOptions setShowAll(boolean showAll) {
    this.showAll = showAll;
    return this;
  }

  public FriendPickerOptions setShowCircles(boolean showCircles) {
    this.showCircles = showCircles;
    return this;
  }

  public boolean isShowAll() {
    return showAll;
  }

  public boolean isShowCircles() {
    return showCircles;
  }

  public PickerResultListener getCallback() {
    return callback;
  }

  public FriendPickerOptions setCallback(PickerResultListener callback) {
    this.callback = callback;
    return this;
  }

  public FriendPickerOptions setExtraFriends(List extraFriends) {
    this.extraFriends = extraFriends;
    return this;
  }

  public List getExtraFriends() {
    return extraFriends;
  }

  public String getTitle() {
    return title;
  }

  public FriendPickerOptions setTitle(String title) {
    this.title = title;
    return this;
  }

  public int getIconId() {
    return iconId;
  }

  public FriendPickerOptions setIconId(int iconId) {
    this.iconId = iconId;
    return this;
  }
}
