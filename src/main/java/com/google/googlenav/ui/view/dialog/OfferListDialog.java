/*
 * Builds the list view for offer search results: a header or system title, the result list, and a
 * tappable footer. createContentView inflates the layout, wires the header and footer, then
 * creates and attaches the adapter. buildItems splits the container's features into two index
 * ranges. The first is an offers section covering the first offerCount features; the second is a
 * section for the remaining places. Each section is preceded by a text label. createListItem
 * reuses the base place row but switches to the offer layout and yields null for places without
 * details. The header, footer, action bar and search menu item each send a numeric code to the
 * layer's handle method.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.cards.CardItem;
import app.cards.StyledTextItem;
import com.google.android.apps.common.offerslib.ViewMode;
import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Container;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceDetail;
import com.google.googlenav.SearchResult;
import com.google.googlenav.StringResources;
import com.google.googlenav.offers.OfferDetailsLauncher;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.android.ListItemBuilder;
import app.layer.SearchLayer;
import app.layers.LayerMenuController;
import util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * UI implementation for the List view of the offer layer.
 */
public class OfferListDialog extends PlaceResultsView {

  /**
   * Creates a new {@link OfferListDialog} instance.
   *
   * @param model The base layer which holds the results.
   */
  public OfferListDialog(SearchLayer model) {
    super(model);
  }

  @Override
  public String getTitleText() {
    return StringResources.getString(829);
  }

  @Override
  protected View createContentView() {
    LayoutInflater inflater = getLayoutInflater();
    View v = inflater.inflate(R.layout.offer_search_list, null, false);

    controller.getResult();

    // Set up the list.
    listView = (ListView) v.findViewById(R.id.results_list);
    setUpHeader(v);
    setUpFooter(v);

    // The adapter must exist before it is attached on the next line. The second argument is the
    // place style passed through.
    createAdapter(getContext(), 2);
    listView.setAdapter(adapter);

    // Restores the result's selected index as the list's scroll position.
    listView.setSelection(controller.getResult().getSelectedIndex());
    listView.setItemsCanFocus(true);
    listView.setTextFilterEnabled(true);
    return v;
  }

  /** Set up the header of the list */
  private void setUpHeader(View v) {
    LinearLayout header = (LinearLayout) v.findViewById(R.id.place_list_title_container);
    // With a system title, the in-layout header is hidden and the window title carries the text.
    // Otherwise the custom header shows the logo, the layer menu, the title and the close button.
    if (AppConfig.getInstance().usesSystemTitle()) {
      setTitle(getTitleText());
      header.setVisibility(View.GONE);
    } else {
      View bar = header.findViewById(R.id.layer_bar);
      ((ImageView) bar.findViewById(R.id.logo)).setImageResource(R.drawable.app_icon);
      // Layer bar selections go to OfferListCallback, which ignores them, whereas the action bar
      // path uses OfferListActionBarListener, which resets the dialog's listener.
      LayerMenuController.getInstance().bindView(
          bar,
          new OfferListCallback(this));
      TextView titleText = (TextView) header.findViewById(R.id.link_title);
      titleText.setText(StringResources.getString(829));
      header.setVisibility(View.VISIBLE);

      View closeButton = header.findViewById(R.id.button_close);
      // The close button sends code 1 to the layer through OfferListButtonListener.
      InviteDialog.setClickListener(
          (ImageView) closeButton,
          new OfferListButtonListener(this));
    }
  }

  @Override
  protected void configureActionBar(ActionBar actionbar) {
    actionbar.setIcon(R.drawable.app_icon);
    LayerMenuController.getInstance().attachToActionBar(
        actionbar,
        new OfferListActionBarListener(this));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    mapsActivity.getMenuInflater().inflate(
        R.menu.offer_list_dialog, menu);
    MenuItem help = menu.findItem(R.id.menu_search_help);
    // The help item is looked up with a null check; the search item below gets no such check.
    if (help != null) {
      help.setTitle(StringResources.getString(728));
    }

    MenuItem search = menu.findItem(R.id.menu_search);
    search.setTitle(StringResources.getString(772));

    return true;
  }

  @Override
  public boolean hasVisibleMenu(Menu menu) {
    // Always reports a visible menu, whereas SingleOfferListDialog makes this depend on the app
    // configuration.
    return true;
  }

  @Override
  protected boolean handleMenuItem(int group, MenuItem item) {
    // Only the search item is handled here, by sending code 1903 to the layer; every other item
    // falls through to the superclass.
    if (item.getItemId() == R.id.menu_search) {
      data.handle(1903, -1, null);
      return true;
    }

    return super.handleMenuItem(group, item);
  }

  @Override
  protected List buildItems(Container container) {
    ArrayList list = new ArrayList();
    // The ranges below treat the first offerCount features as offers and the rest as other places.
    int offerCount = controller.getResult().getOfferCount();

    if (offerCount > 0) {
      // Exactly one offer uses the singular label. Otherwise the plural template is filled with
      // the count, so 3 offers substitutes "3".
      String label = (offerCount == 1)
          ? StringResources.getString(830)
          : StringUtil.format(
              StringResources.getString(832), new String[] {String.valueOf(offerCount)});

      list.add(new StyledTextItem(
          1,
          R.layout.list_item_small_text_no_bullet,
          label));

      list.addAll(buildItemRange(container, 0, offerCount, 0));
    }

    // The second section appears only when non-offer places remain, and its label depends on
    // whether an offers section came first. For example, 2 offers among 5 features gives rows 0-1
    // and 2-4 under two labels, while 0 offers among 5 gives only this section with the other
    // label.
    if (container.getFeatureCount() > offerCount) {
      String label = offerCount > 0
          ? StringResources.getString(831)
          : StringResources.getString(833);
      list.add(new StyledTextItem(
          1,
          R.layout.list_item_small_text_no_bullet,
          label));

      list.addAll(buildItemRange(container, offerCount, container.getFeatureCount(), 0));
    }

    // Runs on every call to buildItems, even when both sections are empty.
    OfferDetailsLauncher.sendOfferDetails(
        controller.getResult(),
        ViewMode.LIST_VIEW.toString());

    return list;
  }

  /** Set up the Footer of the list based on resources. */
  private void setUpFooter(View v) {
    LinearLayout footer = (LinearLayout) v.findViewById(R.id.place_footer_container);
    TextView offerFooter = (TextView) footer.findViewById(R.id.link_title);
    String basePrefix = StringResources.getString(836);
    CharSequence formattedText = TextFormatter.format(basePrefix, StyleType.STYLE_95);
    offerFooter.setText(formattedText);
    TextView link = (TextView) footer.findViewById(R.id.footer_link);
    link.setText(StringResources.getString(841));
    // The whole footer container is clickable, not just the link text; a tap sends code 1902 to
    // the layer through OfferListFooterListener.
    InviteDialog.setClickListener(footer, new OfferListFooterListener(this));
  }

  @Override
  public CardItem createItem(Place place, int index, boolean hilite, SearchResult state) {
    // Card items always use place style 701; the SearchResult argument is not used.
    return createItemModel(place, index, hilite, 701);
  }

  @Override
  protected ListItemBuilder createListItem(Place place, int index, boolean hilite, int placetype) {
    // A place with no details gets no row, since this returns null before any builder is made.
    if (place.getDetailCount() <= 0) {
      return null;
    }
    ListItemBuilder placeInfo = super.createListItem(place, index, hilite, placetype);
    placeInfo.setLayoutId(R.layout.list_item_offer_result);
    // Replaces the title with a styled one and reduces the subtitles to the address alone.
    placeInfo.setTitle((CharSequence) place.getName(), StyleType.STYLE_139);
    placeInfo.setSubtitles(new String[] { place.getAddress() });
    PlaceDetail details = place.getDetail(0);
    // The null check keeps whatever detail the base builder already set if the first detail is
    // missing.
    if (details != null) {
      placeInfo.setPlaceDetail(details);
    }
    return placeInfo;
  }
}
