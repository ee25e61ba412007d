/*
 * Extends TemplateAdapter so that rows of one height render as a checked text item; every other
 * row keeps the template rendering.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ItemListPanel;


public class TransitCheckedListAdapter extends TemplateAdapter {
  public TransitCheckedListAdapter(Context context, ItemListPanel list, EventHandler listener) {
    super(context, list, listener);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    Row row = (Row) getItem(position);

    // Only a Row whose height field is exactly 38 takes the checked layout; any other value, e.g.
    // 40, goes to TemplateAdapter.getView with convertView.
    if (row.height != 38) {
      return super.getView(position, convertView, parent);
    } else {

      // Rows of height 38 use a checked text item layout.
      LayoutInflater inflater =
          (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // A new view is inflated on each call; convertView is not reused in this branch.
      View view = inflater.inflate(2130968927, parent, false);

      CheckedTextView text = (CheckedTextView) view.findViewById(android.R.id.text1);

      SpannableStringBuilder span = new SpannableStringBuilder();

      // All styled strings of the row are appended in order into one span; an empty items list
      // leaves the text empty.
      for (StyledString itemString : row.items) {
        TextFormatter.appendStyled(itemString, span);
      }

      text.setText(span);
      return view;
    }
  }
}
