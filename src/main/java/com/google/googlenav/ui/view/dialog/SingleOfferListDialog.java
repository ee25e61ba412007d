/*
 * Shows the single-offer case as a list whose rows are built from each place's first user review.
 * createContentView sets the window title, adds a title header with a map button unless the system
 * title is used, then calls setupList. createItemModel wraps the first review in a new review
 * message, collects its result groups and photos through PlaceResultParser, and returns a
 * ResultsItem; a place with no reviews gives null. getFirstItemText reads the text of that same
 * first review directly from the layer's first place.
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
import app.cards.ResultsItem;
import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.view.InviteDialog;
import app.layer.DetailsLayer;
import app.layer.PlaceResultParser;
import app.layer.SearchLayer;
import proto.ReviewProto;

import java.util.ArrayList;
import java.util.List;

/**
 * UI implementation for the list view of the offer layer when there is only one
 * offer.
 */
public class SingleOfferListDialog extends PlaceResultsView {
  /**
   * Constructs and initializes.
   *
   * @param model single offer layer
   */
  public SingleOfferListDialog(SearchLayer model) {
    super(model);
  }

  @Override
  protected View createContentView() {
    LayoutInflater inflater = getLayoutInflater();
    View v = inflater.inflate(R.layout.list_view_search, null, false);

    listView = (ListView) v.findViewById(R.id.results_list);

    // listView must already be assigned here, because the header is inflated against it and added
    // to it.
    setUpHeaderView();
    setupList(v);
    return v;
  }

  private void setUpHeaderView() {
    // The window title is always set; the in-list header repeats it only when the system title is
    // not used.
    getWindow().setTitle(getTitleText());
    if (!AppConfig.getInstance().usesSystemTitle()) {
      LinearLayout title = (LinearLayout) getLayoutInflater()
          .inflate(R.layout.title_list_view, listView, false);
      TextView titleText = (TextView) title.findViewById(R.id.link_title);
      titleText.setText(getTitleText());
      ImageView view = (ImageView) title.findViewById(R.id.search_map_button);
      InviteDialog.setClickListener(view, new SingleOfferHeaderListener(this));
      // The header is added as non-selectable, so only its map button reacts to taps.
      listView.addHeaderView(title, null, false);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // With no options menu in the configuration, no menu is created, which matches hasVisibleMenu.
    if (!AppConfig.getInstance().hasOptionsMenu()) {
      return false;
    }
    mapsActivity.getMenuInflater().inflate(
        R.menu.search_list_view, menu);

    MenuItem help = menu.findItem(R.id.menu_search_help);
    help.setTitle(StringResources.getString(728));
    return true;
  }

  @Override
  public boolean hasVisibleMenu(Menu menu) {
    return AppConfig.getInstance().hasOptionsMenu();
  }

  @Override
  protected void configureActionBar(ActionBar actionbar) {
    // Hides the home icon in the action bar.
    actionbar.setDisplayShowHomeEnabled(false);
  }

  @Override
  protected CardItem createItemModel(Place place, int index, boolean hilite, int placetype) {
    List reviewList = place.getUserReviews();
    // A place without user reviews yields no card item.
    if (reviewList.size() == 0) {
      return null;
    }

    ProtoBuf review = new ProtoBuf(ReviewProto.TYPE);
    // Only the first review is used, wrapped as field 1 of a fresh review message.
    review.addProtoBuf(1, (ProtoBuf) reviewList.get(0));
    ArrayList photos = Lists.newArrayList();
    ArrayList definitions = Lists.newArrayList();
    // Fills the definitions and photos lists from the wrapped review; both are handed to the
    // ResultsItem.
    PlaceResultParser.addResultGroups(review, definitions, photos);

    // A null layer is tolerated by passing no font selector.
    FallbackFontSelector fontSelector = data == null ? null : data.getFontSelector();
    return new ResultsItem(
        review,
        null,
        photos,
        definitions,
        fontSelector,
        null,
        0,
        false);
  }

  /**
   * Returns the text of the first review of the layer's first place, or an
   * empty string if there is none.
   *
   * @param layer the layer holding the places.
   * @return the review text.
   */
  public static String getFirstItemText(DetailsLayer layer) {
    // An empty container returns an empty string, as does a first place with no reviews below.
    boolean isNoItemPlaceCategory = (layer.getContainer().getFeatureCount()) == 0;
    if (isNoItemPlaceCategory) {
      return "";
    }

    Place place = (Place) layer.getContainer().getFeature(0);
    List reviewList = place.getUserReviews();

    if (reviewList.size() == 0) {
      return "";
    }

    ProtoBuf review = (ProtoBuf) reviewList.get(0);

    // The text is field 2 of the message nested at field 1 inside field 1 of the first review.
    ProtoBuf inner = ProtoBufUtil.getProtoBuf(review, 1);
    ProtoBuf doc = ProtoBufUtil.getProtoBuf(inner, 1);
    return ProtoBufUtil.getString(doc, 2);
  }
}
