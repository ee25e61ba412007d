package app.listing.feedback;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper class for the feedback database: the feedback records and the listing interactions that
 * InteractionDatabase reads and writes.
 */
class DatabaseHelper extends SQLiteOpenHelper {
  public DatabaseHelper(Context context) {
    super(context, "listing_feedback.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE feedback_table (_id INTEGER PRIMARY KEY " +
        "AUTOINCREMENT, cDocid TEXT, experiment TEXT, questionId TEXT, " +
        "answerId TEXT, time INTEGER);");
    db.execSQL("CREATE TABLE listing_interaction_table (_id INTEGER PRIMARY KEY " +
        "AUTOINCREMENT, cDocid TEXT, phoneNumber TEXT, phoneTime INTEGER, " +
        "directionsTime INTEGER);");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS feedback_table");
    db.execSQL("DROP TABLE IF EXISTS listing_interaction_table");
    onCreate(db);
  }
}
