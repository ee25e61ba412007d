package com.google.android.maps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CursorAdapter;
import android.widget.SearchView;

import app.places.PlaceItem;
import app.places.PlaceStarDetails;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.PlaceMessageTypes;

import geo.GeoPoint;
import geo.PointCodec;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import suggest.SuggestManager;

/**
 * Typing into the map screen's search field suggests the server's places: "lui", which no
 * search of the history holds, suggests Luigi's Pizza with its address, which stays after the
 * delay of the provider's own later delivery for the same text; and the starred places: "gran"
 * suggests the starred Grandma's House.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchSuggestionsJobTest.DeviceSearchManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerSuggestionJobTest {

  /** Whether the field's suggestions hold a row of the text over the detail. */
  private static boolean suggests(SearchView field, String text, String detail) {
    CursorAdapter suggestions = field.getSuggestionsAdapter();
    Cursor rows = suggestions == null ? null : suggestions.getCursor();
    for (int i = 0; rows != null && i < rows.getCount(); i++) {
      rows.moveToPosition(i);
      if (text.equals(rows.getString(rows.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)))
          && detail.equals(
              rows.getString(rows.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2)))) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void typingAPrefixOfAServerPlaceSuggestsIt() throws Exception {
    MapsActivity maps = AppStart.openMaps(null).get();
    SearchView field = SearchJobTest.openSearch(maps);
    // The server's and the starred places' providers come with the start's broadcast
    // (SuggestInitTask, sent from a start task in the background), which the main thread handles.
    assertTrue(AppStart.idleUntil(() -> SuggestManager.getInstance().hasProvider(1)));
    field.setQuery("lui", false);
    assertTrue(AppStart.idleUntil(
        () -> suggests(field, "Luigi's Pizza", "5 Mill Lane, Riverton")));
    Thread.sleep(4000);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(suggests(field, "Luigi's Pizza", "5 Mill Lane, Riverton"));

    // A place starred with its entry (title 2, location 3), as a place page's star keeps it, is
    // suggested from the user's places (a server's place of the same name would take its row).
    ProtoBuf starred = new ProtoBuf(PlaceMessageTypes.STARRED_PLACE);
    starred.setString(2, "Grandma's House");
    starred.setProtoBuf(3, PointCodec.writeLocation(new GeoPoint(37774000, -122423000)));
    PlaceStarDetails entry = PlaceStarDetails.fromProto(starred);
    entry.setType(1);
    entry.setEnabled(true);
    maps.getController().getSyncHost().saveItem(new PlaceItem(
        "http://maps.google.com/?q=37.774,-122.423", "Grandma's House", null,
        starred.getProtoBuf(3), false), entry, null, "p");
    field.setQuery("gran", false);
    assertTrue(AppStart.idleUntil(() -> suggests(field, "Grandma's House", "Grandma's House")));
  }
}
