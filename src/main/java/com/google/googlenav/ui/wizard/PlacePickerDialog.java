/*
 * Builds the list dialog for PlaceSelectionStep, filling one ListView from whichever source the
 * step holds: a route's labelled legs or a place list's transit routes. Each entry becomes a
 * header row followed by optional text rows whose click listeners act on that entry. Rows are
 * built only when the content view is created, so changing the selection shows nothing until the
 * view is built again.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.TransitRoute;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import directions.RouteLabel;
import image.BitmapSource;
import util.StringUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * The dialog showing a list of places to pick from.
 */
public class PlacePickerDialog extends MapsDialogActivity {

  final PlaceSelectionStep owner;

  public PlacePickerDialog(PlaceSelectionStep owner) {
    super(owner, defaultTheme());
    this.owner = owner;
  }

  @Override
  protected View createContentView() {

    View view = getLayoutInflater().inflate(2130968667, null);
    ListView listView = (ListView) view.findViewById(R.id.place_picker_list);

    // The step's setters clear the other field, so at most one source is set. When no route is
    // set, selectedPlace must be non-null.
    if (owner.selectedItem != null) {
      listView.setAdapter(buildRouteItems());
    } else {
      listView.setAdapter(buildPlaceItems());
    }

    listView.setOnItemClickListener(new ListRowClickListener(this));
    listView.setItemsCanFocus(true);
    listView.setVisibility(View.VISIBLE);
    return view;
  }

  private ListItemAdapter buildPlaceItems() {
    ListItemAdapter adapter = new ListItemAdapter(getContext(), 2);

    // Titles already listed
    Set displayed = new HashSet();
    for (int n = 0; n < owner.selectedPlace.getTransitRouteCount(); n++) {
      TransitRoute destination = owner.selectedPlace.getTransitRoute(n);

      // Entries are deduplicated by name. With names A, B, A, only the first A adds rows and the
      // third entry is skipped.
      if (displayed.contains(destination.getName())) {
        continue;
      }

      adapter.add(new FriendItemViewFactory(owner, destination.getName()));
      // The first text is shown normalized as a clickable row. The second text is never displayed;
      // it only decides whether a fixed-string row appears, and clicking that row passes the route
      // to FriendBClickListener.
      if (!StringUtil.isEmpty(destination.getFirstText())) {
        adapter.add(new TextItem(owner, StringUtil.normalize(
                destination.getFirstText()), new FriendAClickListener(this, destination)));
      }

      if (!StringUtil.isEmpty(destination.getSecondText())) {
        adapter.add(new TextItem(owner, StringResources.getString(1503),
                new FriendBClickListener(this, destination)));
      }

      // This is reached only for new names, because duplicates continue above.
      displayed.add(destination.getName());
    }

    return adapter;
  }


  private ListItemAdapter buildRouteItems() {
    ListItemAdapter adapter = new ListItemAdapter(getContext(), 2);

    // Route label indexes already listed
    Set displayed = new HashSet();

    // Legs sharing a route label index produce one header. The icon comes from the first such
    // leg's line icon.
    for (int n = 0; n < owner.selectedItem.getRoute().getLegCount(); n++) {
      // Several legs can share one label index. The label is looked up by that index, not by the
      // leg number.
      int labelIndex = owner.selectedItem.getRoute().getLeg(n).getRouteIndex();
      RouteLabel label = owner.selectedItem.getRouteLabel(labelIndex);

      // A null label adds no rows, but its index is still marked as displayed below, so later legs
      // with the same index add nothing either.
      if (!displayed.contains(labelIndex) && label != null) {
        BitmapSource bitmap = (BitmapSource) owner.uiManager.getIconCache().getIconBitmapById(
                owner.selectedItem.getRoute().getLeg(n).getIconId());
        adapter.add(new FriendItemViewFactory(owner, label.getLabel(), bitmap));
        if (!StringUtil.isEmpty(label.getPhone())) {
          // The phone row is clickable only when the platform reports calls are possible.
          // Otherwise it shows the bare number.
          if (owner.host.getSettingsStore().hasCapability()) {
            adapter.add(new TextItem(owner, StringUtil.format(StringResources.getString(105),
                    new String[] { label.getPhone()}), new
                            EntryAClickListener(this, label)));
          } else {
            adapter.add(new TextItem(owner, label.getPhone()));
          }
        }
        if (!StringUtil.isEmpty(label.getAddress())) {
          adapter.add(new TextItem(owner, StringUtil.normalize(
                  label.getAddress()), new EntryBClickListener(this, label)));
        }
      }

      // Every index is marked, shown or not. For example, legs 0 and 2 with index 5 produce one
      // header, using leg 0's icon.
      displayed.add(labelIndex);
    }

    return adapter;
  }
}
