/*
 * Receives change events; an empty id means the whole type changed.
 */
package app.places;

public interface DataChangeListener {
    public void onItemChanged(int type, String itemId);
}
