/*
 * Click handler for the status row that asks the row's wizard to select a location.
 */
package app.placepage;

import android.view.View;

class StatusRowClickListener implements View.OnClickListener {
  final StatusRow row;

    StatusRowClickListener(StatusRow row) {
        this.row = row;
    }

    @Override
  public void onClick(View v) {
    row.wizard.selectLocation();
  }
}
