package app.placepage;

import android.view.View;
import android.widget.AdapterView;

/**
 * Every row must carry a PlaceAction tag, set in ActionAdapter.getView; any other tag fails the
 * cast.
 */
final class ActionItemClickListener implements AdapterView.OnItemClickListener {
  @Override
  public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
    ((PlaceAction) view.getTag()).execute();
  }
}
