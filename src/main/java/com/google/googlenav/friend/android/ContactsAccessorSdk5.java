/*
 * Answers contact lookups through ContactsContract provider URIs and wraps every query's cursor in
 * Sdk5ColumnCursor, which also receives this accessor. COLUMN_MAP pairs the accessor's generic
 * column keys with the provider columns that the projections request. queryFiltered limits email
 * rows to an optional group, whose members are found first through the Data table's
 * group-membership rows, and to an optional name substring built by buildSelection. Each lookup
 * issues one provider query. All but queryFiltered move the cursor to its first row before
 * returning it.
 */
package com.google.googlenav.friend.android;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.common.collect.Maps;

import java.util.HashMap;

/**
 * An implementation of {@link ContactsAccessor} for Android SDK5
 */
public class ContactsAccessorSdk5 extends ContactsAccessor {

  /**
   * Only contact_id is read from this projection, by queryGroupMembers.
   */
  private static final String[] ID_PROJECTION = new String[] {
      "_id", "contact_id"
  };
  /**
   * Email-row projection used by queryFiltered and queryDetails.
   */
  private static final String[] EMAIL_PROJECTION = new String[] {
      "_id", "contact_id", "data1", "display_name"
  };
  /**
   * Same columns as EMAIL_PROJECTION in a different order; used by the URI and name lookups.
   */
  private static final String[] CONTACT_PROJECTION = new String[] {
      "_id", "contact_id", "display_name", "data1"
  };
  public static final String[] GROUP_PROJECTION = new String[] {
      "_id", "system_id", "title",
  };
  /**
   * Four placeholders, which queryByName fills with a start-of-value pattern and a start-of-word
   * pattern for each of data1 and display_name.
   */
  private static final String NAME_SELECTION = "(" +
      "data1" + " like ? OR " +
      "data1" + " like ? OR " +
      "display_name" + " like ? OR " +
      "display_name" + " like ? )";

  /**
   * Built once at class load; keys are accessor column names and values are provider column names,
   * and several keys share one value such as _id or data1.
   */
  static final HashMap COLUMN_MAP = buildColumnMap();

  /**
   * Creates the mapping from contacts accessor columns to Android-specific
   * columns.
   */
  private static final HashMap buildColumnMap() {
    HashMap map = Maps.newHashMap();
    map.put("_id", "_id");
    map.put("contacts_accessor_contact_id", "_id");
    map.put("contacts_accessor_email_address", "data1");
    map.put("contacts_accessor_phone_number", "_id");
    map.put("contacts_accessor_contact_display_name", "display_name");
    map.put("contacts_accessor_group_id", "_id");
    map.put("contacts_accessor_group_system_id", "system_id");
    map.put("contacts_accessor_group_title", "title");
    map.put("contacts_accessor_formatted_address", "data1");
    return map;
  }

  @Override
  public Intent createPickIntent() {
    // Standard ACTION_PICK over the contacts table, so the result data carries the chosen
    // contact's URI.
    return new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
  }

  @Override
  public Cursor queryByUri(ContentResolver resourceProvider, Uri uri) {
    // No selection, arguments or sort order, so every row the URI addresses comes back with
    // CONTACT_PROJECTION.
    Cursor cursor = resourceProvider.query(uri, CONTACT_PROJECTION, null, null, null);
    ColumnNameCursor wrappedCursor = wrapCursor(cursor);
    wrappedCursor.moveToFirst();
    return wrappedCursor;
  }

  @Override
  public Cursor queryByName(ContentResolver resourceProvider, String name) {
    String selection = null;
    String[] selectionArgs = null;
    // An empty or null name leaves the selection null, so every postal row is returned, sorted by
    // name. For the name ann the arguments are ann% and % ann% twice, which matches a value that
    // starts with ann or has a word starting with ann after a space.
    if (!TextUtils.isEmpty(name)) {
      selection = NAME_SELECTION;
      selectionArgs = new String[] {
          name + "%",
          "% " + name + "%",
          name + "%",
          "% " + name + "%"
      };
    }
    // Queries structured postal rows, so data1 here holds the postal value that COLUMN_MAP exposes
    // as the formatted address.
    Cursor cursor =
        resourceProvider.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
            CONTACT_PROJECTION, selection, selectionArgs, "display_name ASC");
    ColumnNameCursor wrappedCursor = wrapCursor(cursor);
    wrappedCursor.moveToFirst();
    return wrappedCursor;
  }

  @Override
  public Cursor queryFiltered(ContentResolver resourceProvider, String groupId, boolean hasEmail,
      CharSequence namePrefix) {
    String contactIds = null;

    // A null group leaves contactIds null, so buildSelection adds no contact_id clause.
    if (groupId != null) {
      contactIds = queryGroupMembers(resourceProvider, groupId);
    }
    String selection = buildSelection(contactIds, namePrefix);

    // namePrefix is written into the selection string itself, so no selection arguments are
    // passed; the sort ignores case.
    Cursor cursor = resourceProvider.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
        EMAIL_PROJECTION, selection, null, "display_name COLLATE NOCASE ASC");

    // Unlike the other queries, this cursor is not moved to its first row.
    return wrapCursor(cursor);
  }

  @Override
  public Cursor queryDetails(ContentResolver resourceProvider, Uri uri) {
    // The last path segment is taken as the contact id, so a URI ending in /42 selects the email
    // rows whose contact_id is 42.
    String contactId = uri.getLastPathSegment();
    Cursor cursor = resourceProvider.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
        EMAIL_PROJECTION, "contact_id=?", new String[] { contactId }, null);
    ColumnNameCursor wrappedCursor = wrapCursor(cursor);
    wrappedCursor.moveToFirst();
    return wrappedCursor;
  }

  public ColumnNameCursor wrapCursor(Cursor cursor) {
    return new Sdk5ColumnCursor(this, cursor);
  }

  /**
   * Queries the list of contacts in the given group.
   *
   * @param resourceProvider The resourceProvider used to access the contact
   *        database
   * @param groupId The group id
   * @return A SQL formatted String of the list of contactIds.
   */
  private String queryGroupMembers(ContentResolver resourceProvider, String groupId) {
    // first find members of the selected group
    String groupSelection = "data1=? AND mimetype=?";
    // Membership rows store the group id in data1 under the group-membership mimetype.
    String[] groupSelectionArgs = new String[] {
        groupId,
        "vnd.android.cursor.item/group_membership"
    };
    Cursor memberCursor = resourceProvider.query(ContactsContract.Data.CONTENT_URI,
        ID_PROJECTION, groupSelection, groupSelectionArgs, null);

    // The cursor is closed in finally even when joinColumnValues throws; the joined text is what
    // buildSelection appends after IN.
    try {
      int contactIdIndex = memberCursor.getColumnIndex("contact_id");
      return joinColumnValues(memberCursor, contactIdIndex);
    } finally {
      memberCursor.close();
    }
  }

  /**
   * Appends filter values to produce the search predicate
   *
   * @param contacts SQL formatted String of a list of contact ids
   * @param prefix Prefix of the name to query
   * @return The selection predicate String
   */
  public String buildSelection(String contacts, CharSequence prefix) {
    // Trace: contacts null with prefix O'Neil gives display_name LIKE '%O''Neil%', which matches
    // the prefix anywhere in the name; when both are present the clauses are joined with AND; when
    // both are null the result is an empty string.
    StringBuilder where = new StringBuilder();
    if (contacts != null) {
      where.append("contact_id");
      where.append(" IN ");
      where.append(contacts);
    }
    // AND is written only when both clauses follow.
    if (prefix != null && contacts != null) {
      where.append(" AND ");
    }
    if (prefix != null) {
      where.append("display_name");
      where.append(" LIKE '%");
      // Single quotes are doubled inside the SQL string literal.
      where.append(prefix.toString().replace("'", "''"));
      where.append("%'");
    }
    return where.toString();
  }
}
