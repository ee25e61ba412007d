/*
 * Fills an ArrayAdapter with StyledString items and renders each one as a TextView of its
 * TextFormatter-formatted text, with separate layouts for drop-down rows and the main view.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;

import java.util.List;

/**
 * Adds {@link StyledString} items to an ArrayAdapter and properly renders
 * them in drop-down and normal selections.
 */
public class ItemArrayAdapter extends ArrayAdapter {

  public ItemArrayAdapter(Context context, List items, EventHandler eventHandler) {
    super(context, 0);
    // Unchecked cast: an element that is not a StyledString fails with ClassCastException in the
    // loop below; an empty list gives an empty adapter.
    List<StyledString> styledItems = (List<StyledString>) items;
    for (StyledString string : styledItems) {
      add(string);
    }
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    StyledString item = (StyledString) getItem(position);
    TextView view;
    if (convertView != null) {
      // A recycled view is assumed to be a TextView inflated by this adapter.
      view = (TextView) convertView;
    } else {
      LayoutInflater inflater = (LayoutInflater) parent.getContext()
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = (TextView) inflater.inflate(2130968802, parent, false);
    }
    view.setText(TextFormatter.format(item));
    return view;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    StyledString item = (StyledString) getItem(position);
    TextView view;
    if (convertView != null) {
      view = (TextView) convertView;
    } else {
      LayoutInflater inflater = (LayoutInflater) parent.getContext()
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Same steps as getDropDownView except for the inflated layout, which serves the
      // non-drop-down view.
      view = (TextView) inflater.inflate(2130969016, parent, false);
    }
    view.setText(TextFormatter.format(item));
    return view;
  }
}
