package com.google.googlenav.ui.view.dialog;

import android.content.Context;

import com.google.android.apps.mapt.R;
import com.google.googlenav.Badge;
import com.google.googlenav.Container;
import com.google.googlenav.PhotoInfo;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceDetail;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.ListItemBuilder;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import geo.GeoPoint;
import app.layer.DetailsLayer;
import app.layer.PlaceViewHelper;
import app.photos.PhotoListener;

import java.util.List;
import java.util.Vector;

/**
 * Base dialog for lists of places of a layer.
 */
public abstract class BaseOfferListDialog extends MapsDialogActivity implements PhotoListener {
  final protected DetailsLayer data;
  final protected UiHost uiController;
  protected ListItemAdapter adapter;

  /**
   * Creates a new {@link BaseOfferListDialog} instance.
   *
   * @param model The base layer which holds the results.
   */
  public BaseOfferListDialog(DetailsLayer model, int layout) {
    // Both data and the UI host come from the model passed here.
    super(model, layout);
    this.data = model;
    this.uiController = model.getUiHost();
  }

  /**
   * This does nothing until createAdapter has run. After that, it rebuilds every item from the
   * layer's container.
   */
  public void refreshAudiences() {
    if (adapter != null) {
      adapter.setItems(buildItems(data.getContainer()));
    }
  }

  /**
   * Constructs and assigns {@code adapter}.
   */
  protected void createAdapter(Context context, int placeType) {
    // buildItems runs immediately, so the layer must already hold its results.
    adapter = new ListItemAdapter(context, null, buildItems(data.getContainer()), placeType);
  }

  /**
   * Creates a list item for the given place.
   *
   * @param place - The place to show.
   * @param index - Index of the entry in the list.
   * @param hilite - True if entry is selected in list.
   * @param placetype - The style of the item.
   */
  protected ListItemBuilder createListItem(Place place, int index, boolean hilite, int placetype) {
    String title = place.getName();
    String[] subtitles = new String[] {
        place.getName(),
        place.getAddress()
    };
    String category = null;
    if (data.showCategories()) {
      category = PlaceViewHelper.joinCategories(place, false);
    }
    boolean openNow = DetailsLayer.isOpenNow(place);
    String label = null;
    // The promoted label appears only when the layer shows ratings.
    if (data.showRatings() && place.isPromoted()) {
      label = StringResources.getString(1546);
    }

    boolean hidden = place.isHidden();
    String subtitle = null;
    String description = null;
    String tagline = null;
    String snippet = null;
    Badge badge = null;
    // Hidden places keep their title, subtitles and location but lose subtitle, description,
    // badge, tagline and snippet.
    if (!hidden) {
      subtitle = place.getSubtitle();
      description = place.getCategoryText();
      if (data.showBadges()) {
        badge = place.getBadge();
      }
      tagline = place.getDetails();
      snippet = place.getSnippet(1);
    }
    PhotoInfo photoInfo = null;
    Vector reviews = null;
    // Reviews are fetched only as a fallback, when photos are shown and the place has no photo
    // info.
    if (data.showPhotos()) {
      photoInfo = place.getPhotoInfo();
      if (photoInfo == null) {
        reviews = place.getReviews();
      }
    }
    PlaceDetail details = place.getDetail(0);
    GeoPoint loc = place.getLocation();

    // Create the actual place list item.
    return new ListItemBuilder()
        .setLayoutId(R.layout.list_item_place_result)
        .setTitle(title)
        .setSubtitles(subtitles)
        .setLabel(label)
        .setSubtitle(subtitle)
        .setDescription(description)
        .setTagline(tagline)
        .setSnippet(snippet)
        .setBadge(badge)
        .setCategories(category)
        .setPhotoInfo(photoInfo)
        .setReviews(reviews)
        .setPlaceDetail(details)
        .setLocation(loc)
        .setOpenNow(openNow)
        .setSelected(hilite)
        .setHidden(hidden)
        .setIndex(index)
        .setStyle(placetype)
        .setLayer(data)
        .setFontSelector(data.getFontSelector())
        .setRank(place.getRank())
        .setThumbnail(place.getThumbnail());
  }

  /**
   * Returns the card items for the container. Called when the adapter is created and on each
   * refresh.
   */
  protected abstract List buildItems(Container container);
}
