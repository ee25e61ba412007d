/*
 * Stores per-day history responses and downloaded static map images in a local SQLite database.
 * Each blob and the map URL key are encrypted with the supplied cipher before writing, and blobs
 * are decrypted after reading. Day rows are keyed by the day's start millis and map rows by the
 * encrypted URL, so a map lookup only matches when the cipher returns the same text for the same
 * URL each time. Both save methods ignore key conflicts and leave an existing row in place, so a
 * day must be deleted before a newer response can replace it.
 */
package com.google.googlenav.friend.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import app.proto.core.ProtoTypesRoute;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import log.CredentialCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

public class HistoryCache {
  private final HistoryDatabaseHelper dbHelper;
  private final CredentialCipher encryptor;

  public HistoryCache(Context context, CredentialCipher encryptor) {
    this.dbHelper = new HistoryDatabaseHelper(context);
    this.encryptor = encryptor;
  }

  public void clearAll() {
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    // Removes every row from both tables but keeps the schema.
    db.delete(HistoryDatabaseHelper.TABLE_NAME_1, null, null);
    db.delete(HistoryDatabaseHelper.TABLE_NAME_2, null, null);
  }

  public synchronized void deleteEntry(HistoryDay day) {
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    String selection = "start_time_millis= ?";
    String[] selectionArgs = new String[] { String.valueOf(day.getMillis()) };
    db.delete(HistoryDatabaseHelper.TABLE_NAME_1, selection, selectionArgs);
  }

  /**
   * Returns false without writing when encryption throws IllegalStateException. Otherwise it
   * reports success only when insertWithOnConflict returns a non-negative row id.
   */
  public synchronized boolean saveEntry(HistoryDay day, ProtoBuf proto) {
    boolean success = false;
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    ContentValues cv = new ContentValues();
    long millis = day.getMillis();
    cv.put(HistoryDatabaseHelper.COLUMN_START_TIME_MILLIS, millis);
    try {
      cv.put(HistoryDatabaseHelper.COLUMN_RESPONSE_PROTO, encryptor.encrypt(proto.toByteArray()));
    } catch (IllegalStateException e) {
      return false;
    }
    long result =
        db.insertWithOnConflict(HistoryDatabaseHelper.TABLE_NAME_1, null, cv,
            SQLiteDatabase.CONFLICT_IGNORE);
    if (result > -1) {
      success = true;
    }
    return success;
  }

  public boolean saveStaticMap(String url, BitmapDrawable drawable) {
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    ContentValues cv = new ContentValues();
    cv.put(HistoryDatabaseHelper.COLUMN_STATIC_MAP_URL, encryptor.encryptString(url));
    byte[] image = encodePng(drawable);
    cv.put(HistoryDatabaseHelper.COLUMN_STATIC_IMAGE, encryptor.encrypt(image));
    long result =
        db.insertWithOnConflict(HistoryDatabaseHelper.TABLE_NAME_2, null, cv,
            SQLiteDatabase.CONFLICT_IGNORE);
    return result > -1;
  }

  byte[] encodePng(BitmapDrawable drawable) {
    ByteArrayOutputStream stream =  new ByteArrayOutputStream();
    // PNG is lossless, so the quality argument has no effect and the whole bitmap is stored.
    drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
    return stream.toByteArray();
  }

  ProtoBuf loadEntryProto(HistoryDay day) {
    ProtoBuf cachedHistory = null;
    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
    // The day's millis is a long formatted straight into the SQL with Locale.US, so its digits are
    // always ASCII and no selection arguments are needed.
    String query =
        String.format(Locale.US, "SELECT %s FROM %s WHERE %s=%d",
            HistoryDatabaseHelper.COLUMN_RESPONSE_PROTO, HistoryDatabaseHelper.TABLE_NAME_1,
            HistoryDatabaseHelper.COLUMN_START_TIME_MILLIS, day.getMillis());
    Cursor result = db.rawQuery(query, null);
    // No row for that day yields null, and the cursor is closed on every branch before returning.
    if (!result.moveToFirst()) {
      result.close();
    } else {
      int blobIndex = result.getColumnIndex(HistoryDatabaseHelper.COLUMN_RESPONSE_PROTO);
      byte[] encrypted = result.getBlob(blobIndex);
      // A null result from decrypt is treated the same as a missing row.
      byte[] decrypted = encryptor.decrypt(encrypted);
      if (decrypted != null) {
        try {
          cachedHistory = parseProto(decrypted);
        } catch (IOException e) {
          // an unparseable entry is treated as missing
        } finally {
          result.close();
        }
      } else {
        result.close();
      }
    }
    return cachedHistory;
  }

  public BitmapDrawable loadStaticMap(String url) {
    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
    String encryptedUrl = encryptor.encryptString(url);
    String query = buildStaticMapQuery();
    Cursor result = db.rawQuery(query, new String[] { String.valueOf(encryptedUrl) });
    BitmapDrawable drawable = null;
    if (!result.moveToFirst()) {
      // no rows with that Url
      result.close();
    } else {
      int blobIndex = result.getColumnIndex(HistoryDatabaseHelper.COLUMN_STATIC_IMAGE);
      byte[] encrypted = result.getBlob(blobIndex);
      // A null decrypt result leaves the returned drawable null, the same as a cache miss.
      byte[] decrypted = encryptor.decrypt(encrypted);
      if (decrypted != null) {
        drawable = new BitmapDrawable(BitmapFactory.decodeByteArray(decrypted, 0, decrypted.length));
      }
      result.close();
    }
    return drawable;
  }

  private static String buildStaticMapQuery() {
    return String.format(
        "SELECT %s FROM %s WHERE %s=?",
        HistoryDatabaseHelper.COLUMN_STATIC_IMAGE,
        HistoryDatabaseHelper.TABLE_NAME_2,
        HistoryDatabaseHelper.COLUMN_STATIC_MAP_URL);
  }

  ProtoBuf parseProto(byte[] encoded) throws IOException {
    // Parses the decrypted bytes as the route response type. Malformed bytes raise IOException,
    // which loadEntryProto turns into a null result.
    return new ProtoBuf(ProtoTypesRoute.routeTypeE).parse(encoded);
  }
}
