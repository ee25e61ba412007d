/*
 * Contract for a place-item store: items are read and written by name, detail entries by id, and
 * StateEvent observers hear of changes. BaseItemStore implements it.
 */
package app.places;

import geo.GeoPoint;

import java.util.List;

public interface ItemStore {

    PlaceItem getItem(String id);

    PlaceStarDetails getEntry(String id);

    boolean hasEntry(String id);

    boolean isDeleted(String id);

    List listItems();

    boolean storeItem(PlaceItem item);

    void putEntry(PlaceStarDetails entry);

    void deleteEntry(String id);

    void addObserver(StateEvent o);

    void removeObserver(StateEvent o);

    List getAllItems();

    void clear();

    List listItemsSorted(GeoPoint origin);
}
