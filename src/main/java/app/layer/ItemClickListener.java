/*
 * Click listener for the owner's list. It scrolls the list to the clicked row and re-lays out the
 * dialog content when the config asks for it. It then selects the clicked entry and updates its
 * details on the owner.
 */
package app.layer;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.ListEntry;
import com.google.googlenav.ui.view.InviteDialog;

class ItemClickListener implements AdapterView.OnItemClickListener {
  private final AppHost owner;

  ItemClickListener(AppHost owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> adapter, View itemView, int pos,
      long id) {
    if (owner.listView != null) {
      // Scroll to the selected item.
      owner.listView.setSelection(pos);
    }
    if (AppConfig.getInstance().requiresDialogRelayout()) {
      // Re-layout the dialog content.
      View overlay =
          InviteDialog.getInstance().getView();
      if (overlay != null) {
        overlay.findViewById(R.id.titled_dialog_content_layout)
            .requestLayout();
      }
    }
    // The adapter's item at the clicked position must be a ListEntry or the cast throws.
    ListEntry selectedEntry = (ListEntry)
        adapter.getItemAtPosition(pos);
    owner.selectEntry(selectedEntry);
    owner.updateEntryDetails(selectedEntry);
  }
}
