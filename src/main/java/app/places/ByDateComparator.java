/*
 * Orders PlaceItems by timestamp, newest first: 200 sorts before 100, and equal timestamps return
 * 0.
 */
package app.places;

import java.util.Comparator;

final class ByDateComparator implements Comparator {

    @Override
    public int compare(Object one, Object two) {
        return compareByDate((PlaceItem) one, (PlaceItem) two);
    }

    public int compareByDate(PlaceItem one, PlaceItem two) {
        long date1 = one.getTimestamp();
        long date2 = two.getTimestamp();
        return date1 != date2 ? date1 <= date2 ? 1 : -1 : 0;
    }
}
