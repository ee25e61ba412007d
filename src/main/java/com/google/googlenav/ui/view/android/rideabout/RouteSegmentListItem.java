/*
 * Card item that places one route segment and its container into a recycled RouteTableRow.
 * createView wires the row's content, expand listener and intermediate-stop flag; bindView only
 * reapplies the visible flag. Calling setVisible and then rebinding shows or hides the row without
 * rebuilding it.
 */
package com.google.googlenav.ui.view.android.rideabout;

import app.cards.CardItem;
import app.cards.ViewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.googlenav.ui.EventHandler;

/**
 * List item that shows a {@link RouteSegmentStation} in a {@link RouteTableRow}.
 */
public class RouteSegmentListItem implements CardItem {

  RouteSegmentStation segment;

  private LinearLayout container;
  private ExpandCommandListener expandCommandView;
  private boolean intermediateStop;

  /** Decides if this item is shown or hidden. */
  private boolean visible;

  private int viewType;

  @Override
  public int getLayoutId() {
    return 2130968949;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    return viewType;
  }

  @Override
  public ViewHolder createView(View convertView) {
    RouteItemHolder holder = new RouteItemHolder();
    holder.itemView = (RouteTableRow) convertView;
    // An Android view can have only one parent, so the segment is detached first by clearing every
    // child of its current parent, the segment included, before it is handed to the new row.
    if (segment.getParent() != null) {
      ((ViewGroup) segment.getParent()).removeAllViews();
    }
    holder.itemView.setContent(segment, container);
    holder.itemView.setExpandCommandView(expandCommandView);
    holder.itemView.setIntermediateStop(intermediateStop);
    // GONE rather than INVISIBLE, so a hidden row takes no space in the list.
    if (visible) {
      convertView.setVisibility(View.VISIBLE);
    } else {
      convertView.setVisibility(View.GONE);
    }
    return holder;
  }

  @Override
  public void bindView(EventHandler handler, ViewHolder viewHolder) {
    RouteItemHolder holder = (RouteItemHolder) viewHolder;
    // Reapplied on every bind because a recycled row may still carry the visibility left by an
    // earlier item.
    if (visible) {
      holder.itemView.setVisibility(View.VISIBLE);
    } else {
      holder.itemView.setVisibility(View.GONE);
    }
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
