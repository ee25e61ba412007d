/*
 * ArrayAdapter over CardItem objects in which each item supplies its own layout, view holder,
 * binding and view type. getView inflates a view and tags it with a new holder only when no
 * recycled view is given. Either way it then rebinds the item with the shared EventHandler, which
 * is null when the two-argument constructor is used. Only collapsible items are enabled.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.googlenav.ui.EventHandler;

import java.util.List;

import app.cards.CardItem;
import app.cards.ViewHolder;

/**
 * Adapter for ListItems
 */
public class ListItemAdapter extends ArrayAdapter {

  private final LayoutInflater inflater;
  private final EventHandler listener;
  private final int viewTypeCount;

  public ListItemAdapter(Context context, int viewTypeCount) {
    this(context, null, viewTypeCount);
  }
  
  public ListItemAdapter (Context context, EventHandler listener, List items,
      int viewTypeCount) {
    this(context, listener, viewTypeCount);
    for (CardItem item : (List<CardItem>) items) {
      add(item);
    }
  }
  
  public ListItemAdapter(Context context, EventHandler listener, int viewTypeCount) {
    // Resource 0 is passed because getView never uses ArrayAdapter's own inflation.
    super(context, 0);
    this.listener = listener;
    this.viewTypeCount = viewTypeCount;
    inflater = LayoutInflater.from(context);
  }
  
  @Override
  public boolean areAllItemsEnabled() {
    return false;
  }
  
  @Override
  public boolean isEnabled(int position) {
    // The bounds check makes positions past the end disabled instead of reaching getItem.
    return (position < getCount() && ((CardItem)getItem(position)).isCollapsible());
  }
  
  @Override
  public int getViewTypeCount() {
    return viewTypeCount;
  }
  
  @Override
  public int getItemViewType(int position) {
    // getIndex must lie from 0 to viewTypeCount minus 1, since ListView uses it to choose which
    // recycled views to offer.
    return ((CardItem) getItem(position)).getIndex();
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    ViewHolder holder;
    CardItem cardItem = (CardItem) getItem(position);
    if (convertView == null) {
      view = inflater.inflate(cardItem.getLayoutId(), parent, false);
      holder = cardItem.createView(view);
      view.setTag(holder);
    } else {
      view = convertView;
      // A recycled view comes from the same view type, so its tag is a holder made by an item of
      // that type.
      holder = (ViewHolder) view.getTag();
    }
    cardItem.bindView(listener, holder);
    return view;
  }
  
  public void refresh() {
    notifyDataSetChanged();
  }
  
  public void setItems(List items) {
    clear();
    for (CardItem item : (List<CardItem>)items) {
      add(item);
    }
    notifyDataSetChanged();
  }
  
}
