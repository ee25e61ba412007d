/*
 * Card row in the link picker's list that shows one line of formatted text, made clickable when a
 * listener is supplied. createView wraps the row's view in a LinkItemHolder, and bindView sets the
 * text and attaches the listener.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.TextView;

import app.cards.CardItem;
import app.cards.ViewHolder;

import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.InviteDialog;

class LinkItem implements CardItem {
  final WebLinkPicker owner;
  final CharSequence text;
  final View.OnClickListener clickListener;

  LinkItem(WebLinkPicker owner, CharSequence text, View.OnClickListener clickListener) {
    this.owner = owner;
    this.text = text;
    this.clickListener = clickListener;
  }

  /**
   * A text-only row, used for feature name lines. bindView attaches no listener to it.
   */
  LinkItem(WebLinkPicker owner, CharSequence text) {
    this.owner = owner;
    this.text = text;
    clickListener = null;
  }

  @Override
  public int getLayoutId() {
    return 2130968964;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public int getIndex() {
    // Every link row reports childType, while the picker's header rows use headerType.
    return WebLinkPicker.childType;
  }

  @Override
  public ViewHolder createView(View view) {
    LinkItemHolder holder = new LinkItemHolder(this);
    // The inflated layout's root must itself be a TextView, since it is cast directly.
    holder.textView = (TextView) view;
    return holder;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
    LinkItemHolder holder = (LinkItemHolder) viewHolder;
    holder.textView.setText(text);
    // Rows built without a listener stay plain text.
    if (clickListener != null) {
      InviteDialog.setClickListener(holder.textView, clickListener);
    }
  }
}
