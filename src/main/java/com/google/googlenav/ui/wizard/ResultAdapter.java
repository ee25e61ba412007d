/*
 * Shows one place-search result proto as a two-line list card. createView caches the layout's two
 * text views in a ResultViewHolder, and bindView later fills them from the wrapped proto.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.TextView;

import com.google.googlenav.ProtoStringResolver;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.EventHandler;

import app.cards.CardItem;
import app.cards.ViewHolder;

class ResultAdapter implements CardItem {
  final AddPlaceScreen owner;
  @Override
  public int getLayoutId() {
    return android.R.layout.simple_list_item_2;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public int getIndex() {
    // Every card reports index 0, so the index does not tell results apart.
    return 0;
  }

  @Override
  public ViewHolder createView(View view) {
    ResultViewHolder viewHolder = new ResultViewHolder(this);
    viewHolder.titleView = (TextView) view.findViewById(android.R.id.text1);
    viewHolder.subtitleView = (TextView) view.findViewById(android.R.id.text2);
    return viewHolder;
  }

  /**
   * The holder must come from this adapter's createView. The title is the proto's string field 3,
   * and the subtitle is the joined strings of field 4.
   */
  @Override
  public void bindView(EventHandler handler, ViewHolder viewHolder) {
    ResultViewHolder holder = (ResultViewHolder) viewHolder;
    holder.titleView.setText(ProtoBufUtil.getString(data, 3));
    holder.subtitleView.setText(ProtoStringResolver.getJoinedStrings(4, data));
  }

  public ResultAdapter(AddPlaceScreen owner, ProtoBuf data) {
    super();
    this.owner = owner;
    this.data = data;
  }

  public ProtoBuf getData() {
    return data;
  }

  private final ProtoBuf data;
}
