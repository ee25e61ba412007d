package com.google.googlenav.suggest.android;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

/**
 * Base {@link CursorAdapter} that implicitly handles the updating of the
 * spinner in the view.
 *
 * <p>Checks the "in_progress" flag in the cursor extras.</p>
 */
public abstract class SuggestCursorAdapter extends CursorAdapter {
  /**
   * The view that this adapter updates for focus, filtering and the spinner.
   */
  final BaseSuggestView view;

  @Override
  public CharSequence convertToString(Cursor cursor) {
    return getCompletionText(cursor);
  }

  protected SuggestCursorAdapter(BaseSuggestView view, Context context, Cursor cursor) {
    super(context, cursor);
    this.view = view;
  }

  @Override
  public final Object getItem(int pos) {
    // Return null rather than throwing an exception for positions past the cursor.
    return pos >= getCursor().getCount() ? null : super.getItem(pos);
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // Positions past the cursor get a newly created view if none is given.
    if (position >= getCursor().getCount()) {
      if (convertView == null) {
        convertView = newView(view.getContext(), getCursor(), parent);
      }
    } else {
      convertView = super.getView(position, convertView, parent);
    }
    return convertView;
  }

  /**
    * Pick the best text to fill-in the text box based on the current content of the selected
    * suggest line.
    */
  public final String getCompletionText(Cursor cursor) {
    // Text 1 is preferred, then text 2, then the query column. A null cursor gives "".
    if (cursor == null) {
      return "";
    } else {
      String text1 = cursor.getString(1);
      if (text1 != null) {
        return text1;
      } else {
        String text2 = cursor.getString(2);
        if (text2 != null) {
          return text2;
        } else {
          return cursor.getString(3);
        }
      }
    }
  }

  @Override
  public final void notifyDataSetChanged() {
    // Changes arriving while the view lacks focus or the drop down is inactive are dropped
    // entirely. Observers are not notified and the spinner is left as is.
    if (view.isFocused() && view.dropDownActive) {
      super.notifyDataSetChanged();
      // Posted so that the filter-complete handling runs on the UI thread after the change has
      // been delivered.
      view.post(view.filterCompleteTask);
      updateSpinner();
    }
  }

  @Override
  public final void notifyDataSetInvalidated() {
    // Unlike a data change, an invalidation always reaches observers.
    super.notifyDataSetInvalidated();
    updateSpinner();
  }

  /**
   * Updates the spinner based on the current cursor's flag and the focus of the view.
   */
  protected final void updateSpinner() {
    // A missing in_progress key or a null cursor counts as finished. The change is posted, so it
    // is safe to call from the filter's background thread.
    if (view.isFocused()) {
      Cursor cursor = getCursor();
      boolean showSpinner =
          cursor != null && cursor.getExtras().getBoolean("in_progress");
      view.post(showSpinner ? view.showSpinnerTask : view.hideSpinnerTask);
    }
  }

  @Override
  public abstract View newView(Context context, Cursor cursor, ViewGroup parent);
}
