/*
 * Click handler for the dialog header's change button; each click asks the activity's wizard to
 * refresh.
 */
package app.placepage;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
  final PlacesSearchDialog activity;

    SearchClickListener(PlacesSearchDialog activity) {
        this.activity = activity;
    }

    @Override
  public void onClick(View v) {
    activity.wizard.refresh();
  }
}
