/*
 * Observer hook that receives a changed item's id, or null after a store clear.
 */
package app.places;

public interface StateEvent {

    void deleteItem(String id);
}
