/*
 * Receives the result of an item load: the item list, or failure.
 */
package app.placepage;

import java.util.List;

public interface ItemsCallback {

  void onItemsLoaded(List items);

  void onFailed();
}
