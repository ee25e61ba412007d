/*
 * A collapsible section header item that shows a styled title and subtitle. The constructor
 * formats both texts once through TextFormatter and passes the start time, the title's hash code
 * and the listener to TimeRangeItem. createView caches the two text views in a TextHolder, and
 * bindView only sets their text. Because the hash code is taken from the title, a null title
 * throws here, and two headers with equal titles pass the same value.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.TextView;

import app.cards.ViewHolder;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ValueItem;

/**
 * A simple "section header" item in a collapseable list.
 */
public class TextHeaderItem extends TimeRangeItem {

  private final CharSequence title;
  private final CharSequence subtitle;

  /**
   * Create a text header with the given title, subtitle, startTime and
   * listener.
   */
  public TextHeaderItem(CharSequence title,
      CharSequence subtitle, long startTime, ValueItem infoListener) {
    super(startTime, title.hashCode(), infoListener);
    this.title = TextFormatter.format(title,
        StyleType.STYLE_20);
    this.subtitle = TextFormatter.format(subtitle, StyleType.STYLE_SUBTITLE);
  }

  @Override
  public int getLayoutId() {
    return R.layout.header_text;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public int getIndex() {
    // Every header returns 0, whatever its title.
    return 0;
  }

  @Override
  public ViewHolder createView(View hostView) {
    TextHolder fields = new TextHolder();
    fields.titleView = (TextView) hostView.findViewById(R.id.header_title);
    fields.subtitleView = (TextView) hostView
        .findViewById(R.id.header_subtitle);
    return fields;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
    TextHolder fields = (TextHolder) viewHolder;
    // The texts were formatted at construction, so binding does no formatting.
    fields.titleView.setText(title);
    fields.subtitleView.setText(subtitle);
  }
}
