/*
 * Runs on the owner's handler after FetchRunnable. It replaces the places state's items in place
 * with the new results and tells the owner to update its list. When a list view exists, it
 * notifies that list's adapter, which must be a BaseAdapter.
 */
package app.layer;

import android.widget.BaseAdapter;

import java.util.List;

class UpdateListRunnable implements Runnable {
  private final FetchRunnable task;
  private final List list;

  UpdateListRunnable(FetchRunnable task, List list) {
    this.task = task;
    this.list = list;
  }

  @Override
  public void run() {
    List savedPlaces = task.owner.getPlacesState().getItems();
    savedPlaces.clear();
    for (Object place : list) {
      savedPlaces.add(place);
    }
    task.owner.updateList();
    if (task.owner.listView != null) {
      ((BaseAdapter) task.owner.listView.getAdapter()).notifyDataSetChanged();
    }
  }
}
