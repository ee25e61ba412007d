package com.google.android.maps.dalrorio.app;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.android.apps.mapt.R;
import directions2.Place;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lists the postal addresses of the user's contacts.
 */
class ContactAddressAdapter extends DestinationListAdapter {

  /**
   * Task to perform the I/O involved in reading the user's contacts.
   */
  class ContactLoaderThread extends Thread {
    final boolean includeHeader;
    
    ContactLoaderThread(boolean includeHeader) {
      this.includeHeader = includeHeader;
    }
    
    @Override
    public void run() {
      loadAddresses(includeHeader);
    }
  }
  
  /**
   * Name of the column that holds the contact ID of an item in the list of addresses.
   */
  private static final String ID_COLUMN_NAME = ContactsContract.Data.CONTACT_ID;
  
  /**
   * Name of the column that holds the display name for an item in the list of addresses.
   */
  private static final String NAME_COLUMN_NAME = ContactsContract.Data.DISPLAY_NAME;
  
  /**
   * Name of the column that holds the address of an item in the list of addresses.
   */
  private static final String ADDRESS_COLUMN_NAME = ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS;
  
  /**
   * loadAddresses reads columns by index (1 name, 2 address), so this order and those indexes must
   * change together.
   */
  static final String[] PROJECTION = new String[] {
    ID_COLUMN_NAME, NAME_COLUMN_NAME, ADDRESS_COLUMN_NAME
  };
  
  /**
   * Sorts by name, and then by primary status.
   */
  private static final String ADDRESS_SORT_ORDER = NAME_COLUMN_NAME + ", "
      + ContactsContract.Data.IS_SUPER_PRIMARY + " desc, "
      + ContactsContract.Data.IS_PRIMARY + " desc";
  
  ContactAddressAdapter(Context context, boolean includeHeader) {
    super(context);
    ArrayList<PlaceListItem> items = new ArrayList<PlaceListItem>();
    if (includeHeader) {
      items.add(PlaceListItem.plainItem(R.string.address_book));
    }
    // Placeholder list shown until the loader thread posts the real items.
    items.add(PlaceListItem.footerItem());
    setItems(items);
    // The contacts query runs off the UI thread, and results arrive through postItems.
    new ContactLoaderThread(includeHeader).start();
  }
  
  /**
   * Runs on ContactLoaderThread. The final list carries no footer.
   */
  private void loadAddresses(boolean includeHeader) {
    ContentResolver resolver = context.getContentResolver();
    String where =
        "mimetype='vnd.android.cursor.item/postal-address_v2' AND in_visible_group=1";
    Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, PROJECTION,
                                   where, null, ADDRESS_SORT_ORDER);

    ArrayList<PlaceListItem> items = new ArrayList<PlaceListItem>();
    if (includeHeader) {
      items.add(PlaceListItem.plainItem(R.string.address_book));
    }
    // Keeps the first occurrence of each name and address pair. The sort order puts super-primary
    // and primary rows first within a name.
    HashSet<Place> places = new HashSet<Place>();
    
    // A null cursor leaves only the header, and then the no-results message.
    if (cursor != null) {
      while (cursor.moveToNext()) {
        String contactName = cursor.getString(1);
        String contactAddress = cursor.getString(2);

        // Rows lacking a name or an address are skipped.
        if (contactName != null && contactAddress != null) {
          Place place = new Place(contactAddress, null, contactName, null);
          
          // Only include unique places in the list.
          if (places.add(place)) {
            items.add(PlaceListItem.contactItem(place, 2));
  
          }
        }

      }
      cursor.close();
    }
    
    // A list holding only the header counts as empty and gets the no-results message.
    int itemCount = includeHeader ? 1 : 0;
    if (items.size() == itemCount) {
      items.add(PlaceListItem.messageItem(R.string.no_lookup_results));
    }
    postItems(items);
  }
}
