/*
 * Turns a friend marker into an image. The marker must be a FriendImageKey; its friend id is
 * looked up in the photo cache at this factory's size. On a miss, a generic friend glyph is used
 * that reflects whether the friend shares location. When there is no friend list or no matching
 * friend, the not-sharing glyph is used.
 */
package com.google.googlenav.ui.friend;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendList;
import com.google.googlenav.ui.EmptyMarker;
import com.google.googlenav.ui.RendererFactory;
import com.google.googlenav.ui.TextFormatter;
import graphics.Glyph;
import app.photos.PhotoCache;

/**
 * Creates a friend image from {@link EmptyMarker} entries.
 */
public class FriendImageFactory implements RendererFactory {
  private final PhotoCache imageCache;
  private final FriendList friendList;
  private final int imageSize;

  public FriendImageFactory(PhotoCache imageCache, FriendList friendList, int imageSize) {
    this.imageCache = imageCache;
    this.friendList = friendList;
    this.imageSize = imageSize;
  }

  @Override
  public Glyph create(EmptyMarker marker) {
    // A marker of any other type fails this cast.
    Long friendId = ((FriendImageKey) marker).friendId;
    // The factory's own imageSize replaces the marker's size, so every image is requested and
    // drawn at one size.
    Glyph glyph = imageCache.getImage(new FriendImageKey(friendId, imageSize));
    if (glyph == null) {
      if (friendList != null) {
        Friend friend = friendList.getFriendById(friendId);
        if (friend != null) {
          glyph = TextFormatter.getInstance().getFriendGlyph(friend.isSharingLocation(), imageSize);
        }
      }
      if (glyph == null) {
        glyph = TextFormatter.getInstance().getFriendGlyph(false, imageSize);
      }
    }
    return glyph;
  }
}
