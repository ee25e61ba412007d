/*
 * Orders PlaceItems by ascending getSortOrder, so sort orders 120 and 300 put 120 first. Ties
 * return 0.
 */
package app.places;

import java.util.Comparator;

final class ByTimeComparator implements Comparator {

    @Override
    public int compare(Object one, Object two) {
        return compareByTime((PlaceItem) one, (PlaceItem) two);
    }

    public int compareByTime(PlaceItem one, PlaceItem two) {
        long time1 = one.getSortOrder();
        long time2 = two.getSortOrder();
        return time1 != time2 ? time1 <= time2 ? -1 : 1 : 0;
    }
}
