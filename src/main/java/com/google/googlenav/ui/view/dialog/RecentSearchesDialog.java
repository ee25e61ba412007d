/*
 * Lists up to 25 recent searches from a SyncHost store and acts on the one chosen.
 * createContentView starts a LoadRecentSearchesTask, which builds the adapter through
 * createRecentAdapter and posts a SetAdapterRunnable to the UI thread handler. That runnable
 * attaches the adapter and a RecentSearchItemClickListener. A tap reaches selectItem, which either
 * hands the place to a waiting wizard callback or opens it as a place or a search. The constructor
 * registers the dialog as a places sync listener, and onDone rebuilds the rows once the adapter
 * exists.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.cards.CardItem;
import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.StepParams;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.TextAndIconItem;
import com.google.googlenav.ui.wizard.WizardDataSource;
import com.google.googlenav.ui.wizard.WizardManager;
import directions.Waypoint;
import log.UserEventReporter;
import app.places.MyPlacesContext;
import app.places.PlaceItem;
import app.places.PlaceStarDetails;
import app.places.SyncHost;
import app.places.SyncRequest;
import app.places.SyncRequestCallback;
import util.StringUtil;

import java.util.List;

public class RecentSearchesDialog extends MapsDialogActivity implements SyncRequestCallback {
  private final SyncHost searchModel;
  /**
   * Null until LoadRecentSearchesTask assigns it, which is why onDone checks it first.
   */
  protected ListItemAdapter adapter;
  private final WizardManager wizardHost;
  private final StepParams navigator;
  /**
   * When non-null, a selection completes a wizard step instead of opening a search.
   */
  private final WizardDataSource callback;
  final AdapterView.OnItemClickListener itemClickListener;

  public RecentSearchesDialog(
      SyncHost searchModel,
      WizardManager wizardHost,
      StepParams navigator,
      WizardDataSource callback,
      AdapterView.OnItemClickListener itemClickListener) {
    super(R.style.AlertDialogBox);

    this.searchModel = searchModel;
    this.wizardHost = wizardHost;
    this.navigator = navigator;
    this.callback = callback;
    this.itemClickListener = itemClickListener;

    // Registration happens before the list is loaded, so sync callbacks can arrive while the
    // adapter is still null.
    MyPlacesContext.getInstance().getPlaces().addListener(this);
  }

  @Override
  public View createContentView() {
    LayoutInflater inflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View mainView = inflater.inflate(R.layout.list_view_search, null, false);

    ListView recentSearchesList = (ListView) mainView.findViewById(R.id.results_list);

    // Load the list in the background.
    new LoadRecentSearchesTask(this, ExecutorProvider.getExecutor(), recentSearchesList).start();

    // The footer is hidden; the list itself becomes visible only when SetAdapterRunnable runs.
    mainView.findViewById(R.id.footer).setVisibility(View.GONE);
    return mainView;
  }

  final ListItemAdapter createRecentAdapter() {
    ListItemAdapter mapsListItemAdapter
        = new ListItemAdapter(getContext(), 1);
    // Populate the adapter with the cards.
    for (Object card : buildRecentItems()) {
      mapsListItemAdapter.add((CardItem) card);
    }
    return mapsListItemAdapter;
  }

  protected List buildRecentItems() {
    List items = Lists.newArrayList();
    List recent = searchModel.getStore().getAllItems();
    // Caps the list at 25 entries, so 40 stored items show at most 25, and fewer if entries are
    // skipped below.
    int numEntries = Math.min(recent.size(), 25);
    // An empty store yields a single placeholder row with no action, which the click listener
    // ignores.
    if (numEntries == 0) {
      // What to display if we have no recent searches.
      items.add(new TextAndIconItem(
          StringResources.getString(272),
          null,
          null,
          null,
          null));
      return items;
    }
    for (int i = 0; i < numEntries; ++i) {
      // Get details from the search model.
      PlaceItem item = searchModel.getStore().getItem((String) recent.get(i));

      // Entries missing from the store or having an empty address are skipped. This means a
      // non-empty store can still produce zero rows.
      if (item == null || StringUtil.isEmpty(item.getAddress())) {
        // If we have no details, just skip this entry.
        continue;
      }

      // Get name attribute (if any).
      String name = null;
      // The secondary name line comes from field 1 of the stored payload; it stays null when there
      // is no entry or no payload.
      PlaceStarDetails details = searchModel.getStore().getEntry((String) recent.get(i));
      if (details != null) {
        ProtoBuf payload = details.getPayload();
        if (payload != null) {
          name = joinNames(payload.getProtoBuf(1));
        }
      }
      // The click listener reads this action back through getExtra and passes the result to
      // selectItem as the id.
      ValueItem intent = new ValueItem(
          2800,
          i,
          item.getName());
      items.add(new TextAndIconItem(
          item.getAddress(),
          name,
          null,
          null,
          intent));
    }
    return items;
  }

  protected static String joinNames(ProtoBuf args) {
    StringBuilder sb = new StringBuilder();
    // Joins every repeated field 4 string with ", ", so the values "A" and "B" give "A, B". When
    // there are no values, the method returns null rather than an empty string.
    for (int i = 0, len = args.getCount(4); i < len; ++i) {
      if (sb.length() > 0) {
        sb.append(", ");
      }
      sb.append(args.getString(4, i));
    }
    return sb.length() > 0 ? sb.toString() : null;
  }

  void selectItem(String id) {
    // Wizard mode takes precedence whenever a callback was supplied at construction.
    if (callback != null) {
      // Hand the selection to the waiting wizard.
      completeWizardSelection(id);
    } else {
      // Open the selected recent search.
      openSearch(id);
    }
  }

  void openSearch(String id) {
    PlaceStarDetails details = searchModel.getStore().getEntry(id);
    // With a stored payload, the place is rebuilt from field 1 and shown directly; otherwise the
    // id itself is used as a search query.
    if (details != null && details.getPayload() != null) {
      Place place = Place.fromProto(details.getPayload()
          .getProtoBuf(1));
      navigator.showPlace(place, 28);
    } else {
      navigator.search(id, false, 28);
    }

    // Log user selection of a recent search entry.
    UserEventReporter.logEventWithDetail(
        9,
        "f",
        UserEventReporter.joinFields(new String[] {"a=o", "i=" + id, "t=rp"}));
  }

  private void completeWizardSelection(String id) {
    PlaceStarDetails details = searchModel.getStore().getEntry(id);
    // Without a stored payload the callback receives nothing, but the invite sender panel is
    // reopened in both cases.
    if (details != null && details.getPayload() != null) {
      Place place = Place.fromProto(details.getPayload()
          .getProtoBuf(1));
      Long oid = Long.valueOf(0L);
      callback.onResult(Waypoint.fromPlace(place), oid, null, null);
    }
    wizardHost.getPanels().getInviteSender().reopen();
  }

  @Override
  public void onSnapshot(ProtoBuf changes) {
    // Not used.
  }

  @Override
  public void onDone() {
    // Rebuilds the rows from the store after a sync; this is skipped while the background load has
    // not yet created the adapter.
    if (adapter != null) {
      adapter.setItems(buildRecentItems());
    }
  }

  @Override
  public void onRequest(SyncRequest request) {
    // Not used.
  }

}
