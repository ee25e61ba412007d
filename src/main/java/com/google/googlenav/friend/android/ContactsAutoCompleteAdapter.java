/*
 * Feeds an autocomplete dropdown with contact email rows. Each typed constraint goes to the
 * accessor's filtered query on a background thread. Each row is drawn as a name plus address, and
 * choosing a row inserts its RFC 822 form. The adapter starts with no cursor, so it shows no rows
 * until a query result arrives.
 */
package com.google.googlenav.friend.android;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.google.googlenav.AppConfig;

/**
 * Autocompletes e-mail addresses from the address book.
 */
public class ContactsAutoCompleteAdapter extends ResourceCursorAdapter {

  private ContentResolver contentResolver;
  private ContactsAccessor accessor;

  /**
   * This is the text the autocomplete field inserts when the user picks a row.
   */
  @Override
  public CharSequence convertToString(Cursor cursor) {
    return formatRfc822(cursor);
  }

  public ContactsAutoCompleteAdapter(Context context, ContactsAccessor accessor) {
    super(context, android.R.layout.simple_dropdown_item_1line, null);
    this.contentResolver = context.getContentResolver();
    this.accessor = accessor;
  }

  /**
   * Reads the two accessor column names, so the cursor must expose both of them. Rfc822Token then
   * joins the name and address into a single address string.
   */
  public final String formatRfc822(Cursor cursor) {
    String displayName =
        cursor.getString(cursor.getColumnIndex("contacts_accessor_contact_display_name"));
    String address = cursor.getString(cursor.getColumnIndex("contacts_accessor_email_address"));
    return new Rfc822Token(displayName, address, null).toString();
  }

  /**
   * Produces "name <address>" when the name is non-empty and the bare address otherwise.
   */
  private final String formatDisplayAndEmail(Cursor cursor) {
    StringBuilder sb = new StringBuilder();
    boolean hasName = false;
    String name = cursor.getString(cursor.getColumnIndex("contacts_accessor_contact_display_name"));
    String address = cursor.getString(cursor.getColumnIndex("contacts_accessor_email_address"));
    hasName = !TextUtils.isEmpty(name);
    if (hasName) {
      sb.append(name);
    }
    if (hasName) {
      sb.append(" <");
    }
    sb.append(address);
    if (hasName) {
      sb.append(">");
    }

    return sb.toString();
  }

  /** Binds the view for display */
  @Override
  public final void bindView(View view, Context context, Cursor cursor) {
    ((TextView) view).setText(formatDisplayAndEmail(cursor));
    // Only the dark theme changes the text color; other themes keep the layout's default color.
    if (AppConfig.getInstance().isDarkTheme()) {
      ((TextView) view).setTextColor(Color.WHITE);
    }
  }

  /**
   * Runs a query with the supplied constraint.
   *
   * @param constraint The characters thus far, i.e., the filtering parameters for the query
   * @return the results of the query
   * @see ResourceCursorAdapter#runQueryOnBackgroundThread(CharSequence)
   */
  @Override
  public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
    // Sends no selection and a false flag, so only the typed characters narrow the rows.
    return accessor.queryFiltered(contentResolver, null, false, constraint);
  }
}
