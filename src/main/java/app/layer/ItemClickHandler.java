/*
 * Turns a click on a place list row into a call to the page's handleAction with that row's two
 * command values.
 */
package app.layer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.TextAndIconItem;

/**
 * Forwards clicks on the place list to the page as commands.
 */
class ItemClickHandler implements AdapterView.OnItemClickListener {
  final PlaceMenuFactory owner;
  
  ItemClickHandler(PlaceMenuFactory owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Assumes every adapter item is a TextAndIconItem.
    TextAndIconItem item = (TextAndIconItem) ((ListView) parent)
        .getAdapter().getItem(position);
    // Positions with no item are ignored.
    if (item != null) {
      ValueItem action = item.getAction();
      int firstValue = action.getFirstValue();
      int secondValue = action.getSecondValue();
      // For example, a place row at index 2 passes (100, 2), and the next-page row passes (100,
      // -1).
      owner.page.handleAction(firstValue, secondValue, null);
    }
  }
}
