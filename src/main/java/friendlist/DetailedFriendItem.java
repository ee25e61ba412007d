/*
 * Card item that renders one friend in detail: avatar, name with a status icon, status and
 * last-seen text, a progress bar while a location update is pending, and distance and heading for
 * others with a known location. The avatar bitmap is fetched in the constructor and again whenever
 * onChanged is called, but it reaches the screen only on the next bindView. createView wires the
 * child views and one click handler per inflated layout. bindView must receive a holder made by
 * createView, and it points that handler at this item's friend.
 */
package friendlist;

import app.cards.CardItem;
import app.cards.ViewHolder;

import com.google.android.apps.mapt.R;

import image.BitmapSource;

import app.layer.LocalFeatureHost;

import app.photos.PhotoListener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.friend.FriendStateListener;
import com.google.googlenav.friend.FriendStatusText;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.RendererFactory;
import com.google.googlenav.ui.friend.FriendImageKey;
import com.google.googlenav.ui.view.android.CardViewActivity;
import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;

/**
 * A card representing a detailed friend object.
 */
public class DetailedFriendItem implements CardItem, PhotoListener {

  private final Friend friend;
  private final FriendImageKey avatarKey;
  private Bitmap avatar;
  private final RendererFactory imageCache;
  private final LocalFeatureHost settings;
  private final FriendStateListener friendActions;
  private final int viewType;

  public DetailedFriendItem(Friend friend, RendererFactory imageCache, LocalFeatureHost settings,
                            FriendStateListener friendActions, int viewType) {
    this.friend = friend;
    this.imageCache = imageCache;
    this.settings = settings;
    this.friendActions = friendActions;
    this.viewType = viewType;
    // Built once from the friend's id, so every avatar lookup in onChanged uses the same key.
    this.avatarKey = new FriendImageKey(friend.getId(), 2);

    // Get the photo.
    onChanged();
  }

  @Override
  public void onChanged() {
    // Replaces the stored bitmap on every call; the cast assumes the factory returns a
    // BitmapSource for this key. Views already bound keep the old image until they are bound
    // again.
    this.avatar = ((BitmapSource) imageCache.create(avatarKey)).getBitmap();
  }

  public int getLayoutId() {
    return R.layout.detailed_friend_item;
  }

  public boolean isCollapsible() {
    return true;
  }

  public int getIndex() {
    return viewType;
  }

  public ViewHolder createView(View convertView) {
    DetailedFriendItemHolder holder = new DetailedFriendItemHolder(this);
    holder.container = (LinearLayout) convertView.findViewById(R.id.friend_item);
    holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar_photo);
    holder.contactBadge = (QuickContactBadge) convertView.findViewById(R.id.avatar);
    holder.nameView = (TextView) convertView.findViewById(R.id.friend_name);
    holder.statusView = (TextView) convertView.findViewById(R.id.status);
    holder.detailView = (TextView) convertView.findViewById(R.id.detail);
    holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
    holder.distanceContainer = (LinearLayout) convertView.findViewById(R.id.distance_and_heading_container);
    holder.distanceView = (DistanceView) convertView.findViewById(R.id.distance_text);
    // Distance and heading views are made visible once here; bindView then shows or hides their
    // whole container instead.
    holder.distanceView.setVisibility(View.VISIBLE);
    holder.headingView = (HeadingView) convertView.findViewById(R.id.heading_indicator);
    holder.headingView.setVisibility(View.VISIBLE);
    // One handler per inflated view: recycled views keep it, and bindView only swaps the friend it
    // reports.
    holder.clickHandler = new DetailedFriendClickHandler(friendActions);
    holder.container.setOnClickListener(holder.clickHandler);

    return holder;
  }

  public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
    DetailedFriendItemHolder holder = (DetailedFriendItemHolder) viewHolder;

    // Display the avatar either in a plain image view or in a contact badge.
    if (friend.isSelf()) {
      holder.avatarView.setVisibility(View.VISIBLE);
      holder.contactBadge.setVisibility(View.GONE);
      holder.avatarView.setImageBitmap(avatar);
    } else {
      holder.avatarView.setVisibility(View.GONE);
      holder.contactBadge.setImageBitmap(avatar);
      holder.contactBadge.setVisibility(View.VISIBLE);
      // The badge is tied to the friend's raw name as the email to look up; the second argument is
      // true only when the platform version check returns false.
      holder.contactBadge.assignContactFromEmail(friend.getRawName(),
          !AndroidVersions.isIceCreamSandwichOrLater());
    }

    holder.nameView.setText(friend.getName());
    setNameIcon(holder);

    String statusText = FriendStatusText.getStatusText(friend, true, false, true, false);
    // Show or hide the recently-active icon.
    int resource = friend.isActive() ? R.drawable.recently_active_icon : 0;
    // A resource of 0 clears the left drawable, so a recycled view does not keep the icon from a
    // previously bound active friend.
    holder.statusView.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0);
    holder.statusView.setText(statusText);

    // If the user is currently updating their location, we show the progress bar.
    if (friend.isPendingUpdate() && settings.isLocationProgressEnabled()) {
      holder.progressBar.setVisibility(View.VISIBLE);
    } else {
      holder.progressBar.setVisibility(View.GONE);
    }

    // Set details text if needed
    String detailText = FriendStatusText.getLastSeenText(
        friend, settings.getLastSeenOption(), false, false);
    // A null last-seen text hides the detail line entirely rather than leaving an empty row.
    if (detailText != null) {
      holder.detailView.setVisibility(View.VISIBLE);
      holder.detailView.setText(detailText);
    } else {
      holder.detailView.setVisibility(View.GONE);
    }

    // Bind distance/heading if needed
    if (!friend.isSelf() && friend.hasLocation()) {
      holder.distanceContainer.setVisibility(View.VISIBLE);
      CardViewActivity.bindLocationViews(holder.distanceView, holder.headingView,
          friend.getLocation());
    } else {
      holder.distanceContainer.setVisibility(View.GONE);
    }

    // Bind click listener
    holder.clickHandler.setFriend(friend);
  }

  /**
   * Sets the icon shown after the friend's name.
   */
  private void setNameIcon(DetailedFriendItemHolder holder) {
    int iconResource;
    // No-wifi takes priority over not-sharing. Compact mode turns off both icons, and 0
    // clears the right drawable.
    if (friend.hidesWifiLocation() && !AppConfig.isCompactMode()) {
      iconResource = R.drawable.friend_list_no_wifi_icon;
    } else if (!friend.isSharingLocation() && !AppConfig.isCompactMode()) {
      iconResource = R.drawable.friend_list_do_not_share_location;
    } else {
      iconResource = 0;
    }
    holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResource, 0);
  }
}
