package com.google.android.location.clientlib;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The opt-in setting is read from the services settings provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkLocationUtilTest {

  /** Answers "1" for the opt-in setting and has no other setting. */
  public static class SettingsProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {
      MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
      if ("network_location_opt_in".equals(selectionArgs[0])) {
        cursor.addRow(new Object[] {"1"});
      }
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
    }
  }

  @Test
  public void settingOfOneMeansOptedIn() {
    Robolectric.buildContentProvider(SettingsProvider.class)
        .create("com.google.android.gsf.gservices");
    assertTrue(NetworkLocationUtil.isNetworkLocationOptedIn(RuntimeEnvironment.getApplication()));
  }
}
