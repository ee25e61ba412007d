package com.google.android.maps;

import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.widget.CursorAdapter;
import android.widget.SearchView;

import com.google.googlenav.provider.SearchHistoryProvider;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Typing into the map screen's search field suggests the searches of the history: with "pizza" in
 * the history, typing "pi" shows "pizza" among the field's suggestions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchSuggestionsJobTest.DeviceSearchManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchSuggestionsJobTest {

  /**
   * The device's search service: it reads an activity's searchable configuration from the
   * manifest, as the system does (Robolectric's gives none).
   */
  @Implements(SearchManager.class)
  public static class DeviceSearchManager {
    @Implementation
    protected SearchableInfo getSearchableInfo(ComponentName activity) throws Exception {
      Context context = RuntimeEnvironment.getApplication();
      ActivityInfo info =
          context.getPackageManager().getActivityInfo(activity, PackageManager.GET_META_DATA);
      Method read = SearchableInfo.class.getDeclaredMethod(
          "getActivityMetaData", Context.class, ActivityInfo.class, int.class);
      read.setAccessible(true);
      return (SearchableInfo) read.invoke(null, context, info, 0);
    }
  }

  private static boolean suggests(SearchView field, String text) {
    CursorAdapter suggestions = field.getSuggestionsAdapter();
    Cursor rows = suggestions == null ? null : suggestions.getCursor();
    for (int i = 0; rows != null && i < rows.getCount(); i++) {
      rows.moveToPosition(i);
      if (text.equals(rows.getString(rows.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)))) {
        return true;
      }
    }
    return false;
  }

  private static int count(Context context, Uri uri) {
    try (Cursor rows = context.getContentResolver().query(uri, null, null, null, null)) {
      return rows == null ? 0 : rows.getCount();
    }
  }

  @Test
  public void typingSuggestsTheSearchesOfTheHistory() throws Exception {
    MapsActivity maps = AppStart.openMaps(null).get();
    // The history holds "pizza", as the bar's search for it saves it.
    SearchHistoryProvider.addSuggestion(maps, "pizza", "pizza", null);
    assertTrue(AppStart.idleUntil(() -> count(maps, SearchHistoryProvider.CONTENT_URI) == 1));

    SearchView field = SearchJobTest.openSearch(maps);
    field.setQuery("pi", false);
    assertTrue(AppStart.idleUntil(() -> suggests(field, "pizza")));
  }
}
