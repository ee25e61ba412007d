/*
 * Inserts a place into the local places provider, or updates the rows already matching its name
 * and address; run executes on the executor that LocalPlacesStore.scheduleUpsert starts.
 */
package suggest;

import android.database.Cursor;

import app.places.PlaceItem;

import com.google.googlenav.provider.LocalActivePlacesProvider;

class PlaceUpsertTask implements Runnable {

  final LocalPlacesStore store;
  final String[] names;
  final PlaceItem place;

  PlaceUpsertTask(LocalPlacesStore store, String[] names, PlaceItem place) {
    this.store = store;
    this.names = names;
    this.place = place;
  }

  @Override
  public synchronized void run() {
    Cursor cur = store.context.getContentResolver().query(LocalActivePlacesProvider.CONTENT_URI,
        null, "name=? AND address=?", names, null);

    // A null cursor means nothing is written; zero matches inserts one row, and otherwise every
    // matching row is updated with the same values.
    if (cur != null) {
      if (cur.getCount() == 0) {
        store.context.getContentResolver().insert(LocalActivePlacesProvider.CONTENT_URI,
            LocalActivePlacesProvider.toContentValues(place));
      } else {
        store.context.getContentResolver().update(LocalActivePlacesProvider.CONTENT_URI,
            LocalActivePlacesProvider.toContentValues(place), "name=? AND address=?", names);
      }
      cur.close();
    }
  }

}
