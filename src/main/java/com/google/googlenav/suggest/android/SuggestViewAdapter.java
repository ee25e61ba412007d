/*
 * Binds suggest cursor rows into inflated row views. On the filter's background thread, it sends
 * the typed text as a suggest request to the suggest content provider. A query is made only while
 * suggestions are enabled and the view has focus. The spinner is shown before the query and
 * updated afterwards from the cursor's in_progress flag.
 */
package com.google.googlenav.suggest.android;

import suggest.SuggestRequest;
import suggest.SuggestRequestBuilder;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import util.StringUtil;

/**
 * A {@link SuggestCursorAdapter} that operates by getting results from the {@link
 * SuggestContentProvider#SUGGEST_URI} content provider.
 */
class SuggestViewAdapter extends SuggestCursorAdapter {

  final SuggestView suggestView;

  protected SuggestViewAdapter(SuggestView view, Context context, Cursor cursor) {
    super(view, context, cursor);
    this.suggestView = view;
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(context);
    return inflater.inflate(2130968952, parent, false);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    String query = cursor.getString(1);
    String detail = cursor.getString(2);
    String iconId = cursor.getString(7);

    // A non-empty icon column is parsed as an integer drawable resource. Otherwise any icon view
    // is cleared so a reused row keeps no old image.
    if (!StringUtil.isEmpty(iconId)) {
      ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
      icon.setImageResource(Integer.parseInt(iconId));
    } else {
      ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
      if (icon != null) {
        icon.setImageDrawable(null);
      }
    }

    TextView textView1 = (TextView) view.findViewById(android.R.id.text1);
    textView1.setText(query);

    TextView textView2 = (TextView) view.findViewById(android.R.id.text2);
    // The detail is hidden when it is empty or equal to the title ignoring case and outer spaces,
    // e.g. "Cafe " and "cafe". The title may then use two lines.
    if (StringUtil.isEmpty(detail)
        || (query != null && detail.toLowerCase().trim().equals(query.toLowerCase().trim()))) {
      textView1.setMaxLines(2);
      textView2.setVisibility(View.GONE);
    } else {
      textView1.setMaxLines(1);
      textView2.setText(detail);
      textView2.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
    Cursor result = null;
    String query = constraint == null ? "" : constraint.toString();
    if (suggestView.suggestEnabled && suggestView.isFocused()) {
      // Marking the drop-down active lets notifyDataSetChanged refresh the list for these results.
      suggestView.dropDownActive = true;
      suggestView.post(suggestView.showSpinnerTask);
      SuggestRequest request = new SuggestRequestBuilder().setQuery(query)
          .setRestrictType(suggestView.featureTypeRestrict)
          .setInputIndex(suggestView.inputIndex)
          .build();
      result = suggestView.getContext().getContentResolver().query(SuggestContentProvider.SUGGEST_URI,
          null /* unused */, null /* unused */, request.toArgs(), null /* unused */);
      updateSpinner();
    }
    return result;
  }
}
