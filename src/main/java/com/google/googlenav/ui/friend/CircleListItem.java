/*
 * A list row that shows an avatar, a title, a subtitle and a check box, and uses the check box as
 * the row's checked state. setPostTarget chooses a binding by target type. Circles show their
 * name, an optional gray timestamp and their icon. Friends show name and email, with an avatar
 * from the image cache or a default person image. Any other target shows its name and icon. Every
 * binding sets the title, subtitle and avatar, so a row reused for another target loses the old
 * values; the check state is not changed.
 */
package com.google.googlenav.ui.friend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import image.BitmapSource;
import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.FriendAvatar;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.friend.TargetType;
import graphics.Glyph;
import app.photos.ImageCache;
import util.StringUtil;

/**
 * A list item that displays an avatar icon/image, title, subtitle, and a check box.
 */
public class CircleListItem extends RelativeLayout implements Checkable {

  /** An avatar icon or image. */
  private ImageView avatarView;

  /** Primary title/text. */
  private TextView titleView;

  /** Subtitle text. */
  private TextView subtitleView;

  /** The check box. */
  private CheckBox checkBox;

  public CircleListItem(Context context) {
    super(context);

    // Inflates into this layout itself, so the findViewById calls below find the row's own
    // children.
    LayoutInflater.from(context).inflate(R.layout.circle_list_item, this);

    avatarView = (ImageView) findViewById(R.id.circle_list_item_icon);
    titleView = (TextView) findViewById(R.id.circle_list_item_title);
    subtitleView = (TextView) findViewById(R.id.circle_list_item_subtitle);
    checkBox = (CheckBox) findViewById(R.id.circle_list_item_checkbox);
  }

  public void setCheckBoxVisible(boolean visible) {
    // GONE rather than INVISIBLE, so a hidden check box takes no space in the row.
    checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void toggle() {
    // All Checkable calls go to the check box, so the row's state is always the box's state.
    checkBox.toggle();
  }

  @Override
  public void setChecked(boolean checked) {
    checkBox.setChecked(checked);
  }

  @Override
  public boolean isChecked() {
    return checkBox.isChecked();
  }

  /**
   * Binds the data of {@code target} to the view of this item.
   * Friends use the image cache. Circles and other targets use their icon resource.
   */
  public void setPostTarget(ImageCache imageCache, PostTarget target) {
    if (target.getType() == TargetType.CIRCLE) {
      bindCircle(target);
    } else if (target.getType() == TargetType.GAIA_ID) {
      bindFriend(imageCache, target);
    } else {
      bindOther(target);
    }
  }

  /**
   * The avatar is looked up only when the target has a label, keyed by that label with a second
   * argument of 2. A null label or a cache miss uses the default person drawable.
   */
  private void bindFriend(ImageCache imageCache, PostTarget target) {
    titleView.setText(target.getName());

    subtitleView.setText(target.getEmail());
    subtitleView.setVisibility(View.VISIBLE);

    Glyph icon = null;
    if (target.getLabel() != null) {
      icon = imageCache.getImage(new FriendAvatar(target.getLabel(), 2));
    }

    if (icon != null) {
      // The cached glyph must be a BitmapSource, because of this cast.
      Bitmap bitmap = ((BitmapSource) icon).getBitmap();
      avatarView.setImageBitmap(bitmap);
    } else {
      avatarView.setImageResource(R.drawable.avatar_common_person);
    }
    // FIT_CENTER scales the friend's image to fit; circle and other icons use CENTER at their own
    // size.
    avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
  }

  private void bindCircle(PostTarget target) {

    // Create a span string that has name followed by timestamp.
    SpannableStringBuilder builder = new SpannableStringBuilder(target.getName());
    // The timestamp suffix is added only for positive timestamps; zero or a negative value leaves
    // just the name.
    if (target.getTimestamp() > 0) {
      builder.append(" ");
      builder.append(StringUtil.format(StringResources.getString(995),
          new String[] {String.valueOf(target.getTimestamp())}));
      // color the timestamp in gray.
      builder.setSpan(new ForegroundColorSpan(Color.GRAY), target.getName().length(),
          builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
    titleView.setText(builder);

    subtitleView.setText(null);
    subtitleView.setVisibility(View.GONE);

    avatarView.setImageResource(target.getIconResId());
    avatarView.setScaleType(ImageView.ScaleType.CENTER);
  }

  private void bindOther(PostTarget target) {

    titleView.setText(target.getName());

    subtitleView.setText(null);
    subtitleView.setVisibility(View.GONE);

    avatarView.setImageResource(target.getIconResId());
    avatarView.setScaleType(ImageView.ScaleType.CENTER);
  }
}
