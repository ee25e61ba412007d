package app.listing.feedback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.common.util.BuildChecks;

import java.util.Date;

/**
 * Storage for feedback records and listing interactions.
 *
 */
public class InteractionDatabase {

  /**
   * Null until init is called; getInstance returns it as is.
   */
  private static InteractionDatabase instance;
  
  /**
   * Null until the background open finishes; public methods that check it return false, null or do
   * nothing meanwhile.
   */
  public SQLiteDatabase database = null;

  private InteractionDatabase(Context context, boolean openAsync) {
    if (openAsync) {
      // Opening is deferred, so calls made right after init see no database.
      new OpenDatabaseTask(this, ExecutorProvider.getExecutor(), context).start();
    } else {
      // Opening on the calling thread is allowed only in test builds.
      BuildChecks.assertTestBuild();
      database = new DatabaseHelper(context).getWritableDatabase();
    }
  }

  /**
   * Construct the singleton. 
   */
  public static void init(Context context) {
    // Later calls are ignored, including ones with a different context.
    if (instance == null) {
      instance = new InteractionDatabase(context, true);
    }
  }
  
  /**
   * Get the singleton instance.
   * 
   * @return {@code null} if {@link #init} has not been called
   */
  public static InteractionDatabase getInstance() {
    return instance;
  }

  /**
   * Check for whether there is already a feedback record for the docId and questionQualifier
   */
  public boolean hasFeedback(String docId, String questionQualifier) {
    if (database == null) {
      return false;
    }
    String[] args = new String[] {docId, questionQualifier};
    Cursor cursor = database.query(
        "feedback_table", 
        null, 
        "cDocid= ? AND questionId= ?", 
        args, null, null, null);
    // Any matching row counts, however many there are.
    boolean hasFeedback = cursor != null && cursor.getCount() > 0;
    if (cursor != null) {
      cursor.close();
    }
    return hasFeedback;
  }

  /**
   * Add a feedback record, returns true if the record was successfully added.
   */
  public boolean saveFeedback(String docId, String experimentName, String questionId, 
      String answerId) {
    if (database == null) {
      return false;
    }
    ContentValues values = new ContentValues();
    values.put("cDocid", docId);
    values.put("experiment", experimentName);
    values.put("questionId", questionId);
    values.put("answerId", answerId);
    values.put("time", System.currentTimeMillis());
    // Insert returns -1 on failure, which becomes false.
    return database.insert("feedback_table", null, values) != -1;
  }

  /**
   * Gets the latest phone call interaction.
   */
  public PhoneInteraction getLastPhoneCall(String docId) {
    if (database == null) {
      return null;
    }
    PhoneInteraction ret = null;
    String[] columns = new String[] {"cDocid", "phoneNumber",
        "phoneTime"};
    String[] args = new String[] {docId};
    Cursor cursor = database.query("listing_interaction_table", 
        columns, 
        "cDocid= ? AND phoneNumber NOT NULL AND phoneTime NOT NULL", 
        args, null, null, "phoneTime DESC", "1");
    if (cursor.moveToFirst()) {
      try {
        ret = readPhoneInteraction(cursor);
      } catch (Exception e) {
        // A row that can't be read counts as no interaction.
      }
    }
    cursor.close();
    return ret;
  }

  /**
   * Get the directions interaction recorded for a place.
   */
  public ListingInteraction getLastDirections(String docId) {
    if (database == null) {
      return null;
    }
    ListingInteraction ret = null;
    String[] args = new String[] {docId};
    Cursor cursor = database.query("listing_interaction_table", 
        null, 
        "cDocid= ? AND directionsTime NOT NULL", args, null, null, null);
    if (cursor.moveToFirst()) {
      try {
        ret = readDirectionsInteraction(cursor);
      } catch (Exception e) {
        // A row that can't be read counts as no interaction.
      }
    }
    cursor.close();
    return ret;
  }

  /**
   * Insert a record of phone call to the table. Does this on a separate thread.
   */
  public void recordPhoneCallAsync(String docId, String phoneNumber) {
    if (database == null) {
      return;
    }
    // Nothing is recorded if the database is not open yet.
    new InsertPhoneCallTask(this, ExecutorProvider.getExecutor(), docId, phoneNumber).start();
  }

  /**
   * Inserts a new phone call. 
   */
  public void insertPhoneCall(String docId, String phoneNumber) {
    ContentValues values = new ContentValues();
    values.put("cDocid", docId);
    values.put("phoneNumber", phoneNumber);
    values.put("phoneTime", System.currentTimeMillis());
    if (database.insert("listing_interaction_table", null, values) != -1) {
      // Trimming happens only after a successful insert.
      trimOldRows();
    }
  }
  
  public void clearInteractions(String docId) {
    if (database == null) {
      return;
    }
    new ClearInteractionsTask(this, ExecutorProvider.getExecutor(), docId).start();
  }
  
  
  /**
   * Record a user getting directions to this place.
   */
  public void recordDirections(String docId) {
    if (database == null) {
      return;
    }
    ContentValues values = new ContentValues();
    values.put("cDocid", docId);
    values.put("directionsTime", System.currentTimeMillis());
    // Phone rows have no directionsTime, so they are never overwritten here.
    if (hasDirectionsRecord(docId)) {
      // We've already called directions so we just want to update the time.
      String[] args = new String[] {docId};
      // trimOldRows() is useless here since we are updating the existing row.
      database.update("listing_interaction_table", values,
          "cDocid= ? AND directionsTime NOT NULL", args);
    } else if (database.insert("listing_interaction_table", null, values) != -1) {
      // Either a row with phone info exists or no row exists. In either case insert a new row.
      trimOldRows();
    }
  }
  
  private boolean hasDirectionsRecord(String docId) {
    String[] args = new String[] {docId};
    Cursor cursor = database.query("listing_interaction_table", 
        null, 
        "cDocid= ? AND directionsTime NOT NULL", args, null, null, null);
    boolean hasDirectionsRecord = cursor != null && cursor.getCount() > 0;
    if (cursor != null) {
      cursor.close();
    }
    return hasDirectionsRecord;
  }

  /**
   * Keep only the 40 newest interaction rows.
   */
  private void trimOldRows() {
    // Deletes every row past the 40 highest ids across all docIds, e.g. 45 rows leave the 40
    // newest.
    database.delete("listing_interaction_table",
        "_id IN (SELECT _id FROM listing_interaction_table ORDER BY _id DESC LIMIT -1 OFFSET 40)",
        null);
  }

  private PhoneInteraction readPhoneInteraction(Cursor cursor) {
    // Column names must match the query's columns; callers treat a read failure as no interaction.
    return new PhoneInteraction( 
        cursor.getString(cursor.getColumnIndex("cDocid")),
        cursor.getString(cursor.getColumnIndex("phoneNumber")),
        new Date(cursor.getLong(cursor.getColumnIndex("phoneTime"))));
  }

  private ListingInteraction readDirectionsInteraction(Cursor cursor) {
    return new ListingInteraction(cursor.getString(cursor.getColumnIndex("cDocid")), 
        new Date(cursor.getLong(cursor.getColumnIndex("directionsTime"))));
  }
}
