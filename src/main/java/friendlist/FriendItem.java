/*
 * Card item for a friend in the compact list: avatar, name and optional subtitle, with taps
 * reported through a FriendClickListener. The avatar comes from the media photo cache, keyed by
 * the target's label and id. A target without a label never gets a key and always shows the
 * default friend glyph. createView stores the child views and one click handler in a
 * FriendItemHolder, and bindView fills them from this item's state.
 */
package friendlist;

import app.cards.CardItem;
import app.cards.ViewHolder;

import com.google.android.apps.mapt.R;
import image.BitmapSource;

import app.photos.CachedPhoto;
import app.photos.MediaPhotoCache;
import app.photos.PhotoKey;
import app.photos.PhotoListener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.TextFormatter;

/**
 * An item corresponding to a compact-view friend.
 */
public class FriendItem implements CardItem, PhotoListener {
  private final PostTarget friend;
  private final String subtitle;
  private final PhotoKey avatarKey;
  private Bitmap avatar;
  private final MediaPhotoCache imageCache;
  private final FriendClickListener listener;
  private final int viewType;

  public FriendItem(PostTarget friend, String subtitle, MediaPhotoCache imageCache,
                    FriendClickListener listener, int viewType) {
    this.friend = friend;
    this.subtitle = subtitle;
    this.imageCache = imageCache;
    this.listener = listener;
    this.viewType = viewType;
    // A null label means no photo key, so onChanged does nothing and getFriendKey returns null
    // from then on.
    if (friend.getLabel() != null) {
      this.avatarKey = new PhotoKey(friend.getLabel(), friend.getTargetId());
      // Get the photo if it is already available.
      onChanged();
    } else {
      this.avatarKey = null;
    }
  }

  @Override
  public void onChanged() {
    // Loads at most once: after a bitmap is set, later change notifications are ignored, so a
    // newer photo for the same key does not replace it. A missing cache entry, or one without a
    // large image, leaves the avatar null for the next call to retry.
    if (avatarKey != null && avatar == null) {
      CachedPhoto cachedPhoto = imageCache.getPhoto(avatarKey);
      if (cachedPhoto != null && cachedPhoto.getLargeImage() != null) {
        BitmapSource wrapper = (BitmapSource) cachedPhoto.getLargeImage();
        avatar = wrapper.getBitmap();
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.friend_item;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public int getIndex() {
    return viewType;
  }

  @Override
  public ViewHolder createView(View convertView) {
    FriendItemHolder holder = new FriendItemHolder(this);
    holder.container = (RelativeLayout) convertView.findViewById(R.id.friend_item);
    holder.avatarView = (ImageView) convertView.findViewById(R.id.friend_avatar);
    holder.nameView = (TextView) convertView.findViewById(R.id.friend_name);
    holder.subtitleView = (TextView) convertView.findViewById(R.id.friend_subtitle);
    holder.clickHandler = new FriendClickHandler(listener);
    holder.container.setOnClickListener(holder.clickHandler);
    return holder;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
    FriendItemHolder holder = (FriendItemHolder) viewHolder;

    // Sets the avatar if the user has one, otherwise sets it to the default icon.
    if (avatar != null) {
      holder.avatarView.setImageBitmap(avatar);
    } else {
      // Fetched again on every bind for as long as no avatar has loaded.
      BitmapSource icon = (BitmapSource) TextFormatter.getInstance().getFriendGlyph(true, 2);
      Bitmap defaultAvatar = icon.getBitmap();
      holder.avatarView.setImageBitmap(defaultAvatar);
    }

    holder.nameView.setText(friend.getName());
    if (subtitle != null) {
      holder.subtitleView.setText(subtitle);
      holder.subtitleView.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the subtitle's space, so the name's position does not
      // shift between rows with and without a subtitle.
      holder.subtitleView.setVisibility(View.INVISIBLE);
    }

    holder.clickHandler.setFriend(friend);
  }

  /**
   * Returns the cache key used to retrieve the user's avatar.
   */
  public PhotoKey getFriendKey() {
    return avatarKey;
  }
}
