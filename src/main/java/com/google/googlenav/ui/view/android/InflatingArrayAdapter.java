package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.cards.CardItem;
import app.cards.ViewHolder;

import com.google.googlenav.ui.EventHandler;

/**
 * An Adapter class that inflates the views of its items from layout resources.
 */
public abstract class InflatingArrayAdapter extends ArrayAdapter implements Showable {
  private final LayoutInflater inflater;
  protected final EventHandler itemListener;

  /**
   * @param context the context to inflate views in.
   * @param listener the handlers for the list items.
   */
  public InflatingArrayAdapter(Context context, EventHandler listener) {
    super(context, 0);
    this.itemListener = listener;
    // The inflater is obtained once from the construction context.
    inflater = LayoutInflater.from(context);
  }

  /**
   * Attaches the right view for the given CardItem, creating it if necessary.
   */
  protected View getRowView(CardItem item, View row, ViewGroup parent) {
    ViewHolder holder;
    if (row != null) {
      Object tag = row.getTag();
      // Recycled rows without a ViewHolder tag are discarded and inflated anew.
      if (tag != null && tag instanceof ViewHolder) {
        holder = (ViewHolder) row.getTag();
      } else {
        row = null;
      }
    }

    if (row != null) {
      holder = (ViewHolder) row.getTag();
    } else {
      // The layout and holder come from the item, so each CardItem type defines its own row.
      row = inflater.inflate(item.getLayoutId(), parent, false);
      holder = item.createView(row);
    }

    row.setTag(holder);
    // Binding runs on every call, for both recycled and new rows.
    item.bindView(itemListener, holder);
    return row;
  }
}
