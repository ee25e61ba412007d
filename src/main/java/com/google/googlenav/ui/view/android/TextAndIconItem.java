/*
 * Describes one card row with a title, an optional subtitle and an icon on each side, ready for a
 * card list to display. Both texts are formatted once in the constructor with their styles. The
 * list inflates getLayoutId, createView caches the four child views in a RowViewHolder, and
 * bindView fills them from the stored fields. The action is exposed through getAction but is not
 * bound to the view here.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards.CardItem;
import app.cards.ViewHolder;
import app.cards.ViewUtils;
import com.google.android.apps.mapt.R;
import com.google.googlenav.common.util.BuildChecks;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ValueItem;
import image.BitmapSource;

/**
 * Template that configures the display of a card item with a title, an
 * optional subtitle and an icon on each side.
 */
public final class TextAndIconItem implements CardItem {

  /**
   * Stored already formatted; a null title or subtitle stays null.
   */
  private final CharSequence titleText;
  private final CharSequence subtitleText;
  private final ValueItem action;
  private final BitmapSource leftIcon;
  private final BitmapSource rightIcon;
  /**
   * Returned by getIndex; the short constructor uses 0.
   */
  final int id;

  /**
   * Constructs Text and Icons Item.
   */
  public TextAndIconItem(int id, CharSequence titleText, CharSequence subtitleText,
          BitmapSource leftIcon, BitmapSource rightIcon, ValueItem action,
          StyleType titleStyle, StyleType subtitleStyle) {
    this.titleText = titleText == null ? null : TextFormatter.format(titleText,
        titleStyle);
    this.subtitleText = subtitleText == null ? null : TextFormatter.format(
        subtitleText, subtitleStyle);
    this.action = action;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.id = id;
  }

  /**
   * Constructs Text and Icons Item.
   */
  public TextAndIconItem(CharSequence titleText, CharSequence subtitleText,
      BitmapSource leftIcon, BitmapSource rightIcon, ValueItem action) {
    // Defaults to index 0, with STYLE_20 for the title and STYLE_22 for the subtitle.
    this(0, titleText, subtitleText, leftIcon, rightIcon, action,
        StyleType.STYLE_20, StyleType.STYLE_22);
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_text_and_icon_item;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public int getIndex() {
    return id;
  }

  public ValueItem getAction() {
    return action;
  }

  @Override
  public ViewHolder createView(View view) {
    // Looks up the child views once so bindView can reuse them; the view must come from
    // layout_text_and_icon_item.
    RowViewHolder viewHolder = new RowViewHolder();
    viewHolder.title = (TextView) view.findViewById(R.id.title_view);
    viewHolder.subtitle = (TextView) view
        .findViewById(R.id.subtitle_view);
    viewHolder.imageView = (ImageView) view.findViewById(R.id.image_view);
    viewHolder.badgeView = (ImageView) view.findViewById(R.id.badge_view);
    return viewHolder;
  }

  @Override
  public void bindView(EventHandler handler, ViewHolder uncastHolder) {
    // The holder must have been made by createView. With a subtitle the title is kept to one line;
    // without one it may wrap.
    RowViewHolder viewHolder = (RowViewHolder) uncastHolder;
    viewHolder.title.setText(titleText);
    if (subtitleText != null) {
      viewHolder.title.setSingleLine(true);
    } else {
      viewHolder.title.setSingleLine(false);
    }
    ViewUtils.setTextOrHide(viewHolder.subtitle, subtitleText);
    ViewUtils.setImageOrHide(viewHolder.imageView, leftIcon);
    ViewUtils.setImageOrHide(viewHolder.badgeView, rightIcon);
  }

  /**
   * Get text string of item title.
   */
  public String getTitleString() {
    // Asserts a test build, so these getters are meant only for test builds.
    BuildChecks.assertTestBuild();
    return titleText == null ? null : titleText.toString();
  }

  /**
   * Get text string of item sub title.
   */
  public String getSubtitleString() {
    BuildChecks.assertTestBuild();
    return subtitleText == null ? null : subtitleText.toString();
  }

  /**
   * Get toString representation of this item.
   */
  @Override
  public String toString() {
    // Joins the title and subtitle with a space, so "Cafe" and "Open" give "Cafe Open". Only one
    // text returns that text, and both null returns null. It goes through the test-only getters,
    // so their assertion applies here too.
    String titleString = getTitleString();
    String subtitleString = getSubtitleString();
    if (titleString != null) {
      if (subtitleString != null) {
        titleString = titleString + " " + subtitleString;
      }
    } else {
      titleString = subtitleString;
    }
    return titleString;
  }
}
