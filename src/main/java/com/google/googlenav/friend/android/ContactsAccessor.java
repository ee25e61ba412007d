/*
 * Base for access to the contacts provider: one shared instance, a ContactsAccessorSdk5 created
 * when the class loads, supplies the pick intent and the contact queries, while joinColumnValues
 * is common helper code.
 */
package com.google.googlenav.friend.android;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * Abstracts access to the contacts provider.
 *
 * To use, call {@link #getInstance()}.
 */
public abstract class ContactsAccessor {
  private static final ContactsAccessor instance = new ContactsAccessorSdk5();

  public static ContactsAccessor getInstance() {
    return instance;
  }

  /**
   * Builds a parenthesized, comma-separated list from one column of every row; for example, rows
   * "a" and "b" give "(a,b)". A null or empty cursor gives "()". The cursor is moved from the
   * first row to past the last.
   */
  public String joinColumnValues(Cursor cursor, int columnIndex) {
    StringBuilder sb = new StringBuilder();
    sb.append("(");
    if (cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      do {
        sb.append(cursor.getString(columnIndex));
        if (!cursor.isLast()) {
          sb.append(",");
        }
      } while (cursor.moveToNext());
    }
    sb.append(")");
    return sb.toString();
  }

  // Intents.
  public abstract Intent createPickIntent();

  // Query for contact info given a particular URI and other search criteria.
  public abstract Cursor queryByUri(ContentResolver contentResolver, Uri uri);

  public abstract Cursor queryByName(ContentResolver contentResolver, String name);

  public abstract Cursor queryFiltered(ContentResolver contentResolver, String selection,
      boolean selectionArgs, CharSequence constraint);

  public abstract Cursor queryDetails(ContentResolver contentResolver, Uri email);

}
