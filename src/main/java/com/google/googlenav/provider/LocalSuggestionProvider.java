package com.google.googlenav.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.google.googlenav.friend.android.ContactsAccessor;

/**
 * A {@link LocalSuggestionProvider} is the main class that meets suggestion queries
 * from outside the app.  It coordinates with classes such as
 * {@link SearchHistoryProvider} (which actually contains the data)
 * and {@link ContactsSuggestionCursor} (which formats the suggestions).
 */
public class LocalSuggestionProvider extends ContentProvider {

  /**
   * The columns of the suggestions.
   */
  static final String[] SUGGEST_COLUMNS = {
    BaseColumns._ID,
    SearchManager.SUGGEST_COLUMN_TEXT_1,
    SearchManager.SUGGEST_COLUMN_TEXT_2,
    SearchManager.SUGGEST_COLUMN_QUERY,
    SearchManager.SUGGEST_COLUMN_FORMAT,
    "suggest_latitude",
    "suggest_longitude",
  };

  public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.maps." +
      "LocalSuggestionProvides");

  @Override
  public boolean onCreate() {
    return true;
  }

  /**
   * Returns suggestions for the given parameters.
   *
   * The first element in selectionArgs is the prefix against which to match.
   * The optional second element is the suggestion source -- either "History"
   * (for past search history, the default) or "Contact" (for search
   * suggestions that come from contacts).
   *
   * History entries match if the prefix begins the entry or begins a word
   * after a space in it.
   *
   * The projection will be ignored.
   */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    // The search prefix is followed by an optional argument, which
    // is the source of the suggestion.
    Cursor cursor = null;
    // selectionArgs must be non-null and hold at least the prefix, or this line throws.
    String searchPrefix = selectionArgs[0];
    String source;
    if (selectionArgs.length > 1) {
      source = selectionArgs[1];
    } else {
      source = "History";
    }

    // Any source other than "History" or "Contact" returns a null cursor. So does "Contact" with
    // an empty prefix.
    if ("History".equals(source)) {
      cursor = queryHistory(searchPrefix);
    } else if ("Contact".equals(source)
        && searchPrefix.length() > 0) {
      Cursor contactsCursor = queryContacts(searchPrefix);
      if (contactsCursor != null) {
        cursor = contactsCursor;
        if (searchPrefix.length() > 0) {
          Cursor cursor2 = null;
          if (cursor2 != null) {
            cursor = new MergeCursor(new Cursor[] {cursor2, contactsCursor});
          }
        }
      }
    }

    return cursor;
  }

  private Cursor queryHistory(String searchPrefix) {
    Cursor cursor = null;

    // Prefix "pi" gives "pi%" and "% pi%", which match "pizza" and "thin pizza". Any % or _ typed
    // in the prefix also acts as a LIKE wildcard.
    String[] whereArgs = new String[2];
    StringBuilder builder = new StringBuilder();
    builder.append(searchPrefix).append('%');
    whereArgs[0] = builder.toString();
    builder = new StringBuilder();
    builder.append("% ").append(searchPrefix).append('%');
    whereArgs[1] = builder.toString();
    // Results are ordered by highest _ID first.
    final Cursor dbCursor = getContext().getContentResolver().query(
        SearchHistoryProvider.CONTENT_URI,
        null,
        "data1 like ? OR data1 like ?",
        whereArgs,
        BaseColumns._ID + " DESC");

    if (dbCursor != null) {
      // An empty result is closed here and null is returned, so callers get null rather than an
      // empty cursor.
      if (dbCursor.getCount() > 0) {
        // The suggestion cursor will be closed by any code calling this class.
        cursor = new SuggestionCursor(dbCursor);
      } else {
        dbCursor.close();
      }
    }

    return cursor;
  }

  private Cursor queryContacts(String searchPrefix) {
    Cursor cursor = null;
    final Cursor contactsCursor =
        ContactsAccessor.getInstance().queryByName(getContext().getContentResolver(),
                                                   searchPrefix);
    if (contactsCursor != null) {
      if (contactsCursor.getCount() > 0) {
        // The wrapping cursor takes over contactsCursor, and whoever receives it must close it.
        cursor = new ContactsSuggestionCursor(contactsCursor);
      } else {
        contactsCursor.close();
      }
    }
    return cursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException("You cannot insert suggestions");
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("You cannot update suggestions");
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("You cannot delete suggestions");
  }

  @Override
  public String getType(Uri uri) {
    // Every uri reports the search-suggestion MIME type.
    return SearchManager.SUGGEST_MIME_TYPE;
  }

}
