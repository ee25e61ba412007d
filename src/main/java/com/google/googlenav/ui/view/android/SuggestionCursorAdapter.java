/*
 * Lists local search suggestions from the local suggestion content provider, two text lines per
 * row. The adapter starts on a cursor queried with an empty search string, and CursorAdapter's
 * filtering calls runQueryOnBackgroundThread to fetch a new cursor for each typed constraint.
 * Column positions are fixed: 0 is the id, 1 and 2 are the displayed lines, 3 is the text used
 * when a row is chosen, and 4 is a source URI that marks contact rows.
 */
package com.google.googlenav.ui.view.android;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.google.googlenav.provider.LocalSuggestionProvider;

/**
 * Adapter over the local search suggestions, showing two lines per item.
 */
public class SuggestionCursorAdapter extends CursorAdapter {

  private final Context context;

  public SuggestionCursorAdapter(Context context, Cursor cursor) {
    super(context, cursor);
    this.context = context;
  }

  /**
   * The single selection argument carries the search text; here it is empty, so the adapter starts
   * with whatever the provider returns for an empty query.
   */
  public static SuggestionCursorAdapter fromContext(Context context) {
    ContentResolver resolver = context.getContentResolver();
    Cursor emptyCursor = resolver.query(
        LocalSuggestionProvider.CONTENT_URI,
        null, null, new String[] {""}, "");
    return new SuggestionCursorAdapter(context, emptyCursor);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(context);
    return inflater.inflate(2130968952,
        parent, false);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    TextView text1 = (TextView) view.findViewById(android.R.id.text1);
    TextView text2 = (TextView) view.findViewById(android.R.id.text2);
    text1.setText(cursor.getString(1));
    text2.setText(cursor.getString(2));
  }

  @Override
  public CharSequence convertToString(Cursor cursor) {
    return getSuggestionText(cursor);
  }

  public String getSuggestionText(Cursor cursor) {
    return cursor.getString(3);
  }

  /**
   * Reads the adapter's current cursor at its current position, so the caller must first move the
   * cursor to the chosen row; getSuggestionValue and isContact have the same requirement.
   */
  public long getSuggestionId() {
    return getCursor().getLong(0);
  }

  public String getSuggestionValue() {
    if (isContact()) {
      return getCursor().getString(1);
    } else {
      return "";
    }
  }

  public boolean isContact() {
    return Contacts.ContactMethods.CONTENT_URI.toString().equals(
        getCursor().getString(4));
  }

  @Override
  public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
    // A null constraint is queried as the empty string.
    String query = (constraint != null) ? constraint.toString() : "";
    ContentResolver resolver = context.getContentResolver();
    Cursor cursor = resolver.query(LocalSuggestionProvider.CONTENT_URI,
        null, null, new String[] {query}, null);
    return cursor;
  }
}
