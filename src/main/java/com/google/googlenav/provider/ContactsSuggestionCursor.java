/*
 * Presents the rows of a contacts cursor as suggestion rows, mapping the column positions that
 * callers read onto the wrapped cursor's contact id, display name and formatted address columns.
 * Each getter moves the wrapped cursor to this cursor's position before reading, and returns a
 * default when no row is selected.
 */
package com.google.googlenav.provider;

import android.database.Cursor;
import android.provider.Contacts;

/**
 * Suggestion cursor over contacts with addresses.
 * Uses the deprecated {@link Contacts} class.
 */
class ContactsSuggestionCursor extends AbstractSuggestionCursor {

  private final int displayNameColumn;
  private final int addressColumn;
  private final int contactIdColumn;

  /**
   * getColumnIndexOrThrow makes construction fail if any of the three contact columns, or the _id
   * column the superclass looks up, is absent.
   */
  public ContactsSuggestionCursor(Cursor cursor) {
    super(cursor);

    displayNameColumn = this.cursor.getColumnIndexOrThrow(
        "contacts_accessor_contact_display_name");

    addressColumn = this.cursor.getColumnIndexOrThrow(
        "contacts_accessor_formatted_address");

    contactIdColumn = this.cursor.getColumnIndexOrThrow(
        "contacts_accessor_contact_id");
  }

  /**
   * Column 0 gives the contact id instead of the row _id the superclass reads; other columns and
   * an unset position give 0.
   */
  @Override
  public long getLong(int column) {
    long l = 0;
    if (mPos != -1) {
      cursor.moveToPosition(mPos);
      switch (column) {
        case 0:
          l = cursor.getLong(contactIdColumn);
          break;
        default:
      }
    }
    return l;
  }

  @Override
  @SuppressWarnings("deprecation")
  public String getString(int column) {
    String s = null;
    if (mPos != -1) {
      cursor.moveToPosition(mPos);
      switch (column) {
        case 1:
          s = cursor.getString(displayNameColumn);
          break;
        case 2:
          // The address, unless it only repeats the display name
          String displayName = cursor.getString(displayNameColumn);
          // Example: with name "Home", an address of "Home" gives null and an address of "1 Main
          // St" gives that address; a null name gives null whatever the address is.
          if (displayName != null) {
            String address = cursor.getString(addressColumn);
            if (displayName != null && (address == null || !address.equals(displayName))) {
              s = address;
            } else {
              s = null;
            }
          } else {
            s = null;
          }
          break;
        case 3:
          s = cursor.getString(addressColumn);
          break;
        case 4:
          // It is returned directly, so it skips the whitespace replacement below.
          return Contacts.ContactMethods.CONTENT_URI.toString();
        default:
      }
    }
    if (s != null) {
      // Each whitespace character, such as a line break in a multi-line address, becomes one
      // space.
      s = s.replaceAll("\\s", " ");
    }
    return s;
  }

  @Override
  public int getInt(int column) {
    // Every column reads as 200000000, whatever the position.
    return 200000000;
  }
}
