/*
 * Shows one place. bind() stores a result and an image cache, shows the dialog, then fills the
 * text lines, two direction rows, the distance and heading indicators and a result list; empty
 * text lines are hidden. Favicons for the results are requested in one batch. When the cache
 * reports a change, the adapter is notified on the UI thread and its rows reread the cache. Taps
 * on direction rows and on results go to the listener as action codes.
 */
package com.google.googlenav.ui.view.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceResult;
import com.google.googlenav.ResultItem;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;

import image.BitmapSource;
import app.photos.ImageCache;
import util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewStyler extends MapsDialogActivity {

  /**
   * Assigned when the view is filled; AdapterRefresher reads its adapter.
   */
  ListView listView;
  /**
   * Set by bind and shared with ResultAdapter for favicon lookups.
   */
  ImageCache loader;
  private PlaceResult placeInfo;

  public ViewStyler(EventHandler listener) {
    super(listener, R.style.boardinghose);
  }

  @Override
  protected View createContentView() {
    return View.inflate(getContext(), R.layout.popup, null);
  }

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
  }

  /**
   * Hides the view when the text is empty, otherwise styles and shows it. Showing it again matters
   * for recycled list rows. Example: an empty phone number leaves the phone line gone.
   */
  void setTextOrHide(TextView view, StyledString string) {
    if (StringUtil.isEmpty(string.toString())) {
      view.setVisibility(View.GONE);
    } else {
      TextFormatter.setStyledText(view, string);
      view.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Needs placeInfo and loader from bind. The list gets an adapter only when there are results,
   * but the click listener is set either way.
   */
  private void disableFirstAudience() {
    Place place = placeInfo.getPlace();
    setTextOrHide((TextView) findViewById(R.id.name),
        StyledString.plain(place.getName(), StyleType.STYLE_97));
    setTextOrHide((TextView) findViewById(R.id.category),
        StyledString.plain(placeInfo.getCategory(), StyleType.STYLE_93));
    setTextOrHide((TextView) findViewById(R.id.phone_number),
        StyledString.plain(placeInfo.getPhoneNumber(), StyleType.STYLE_97));
    setTextOrHide((TextView) findViewById(R.id.ratings),
        StyledString.plain(placeInfo.getRating(), StyleType.STYLE_138));
    setTextOrHide((TextView) findViewById(R.id.address),
        StyledString.plain(place.getAddressLine1(), StyleType.STYLE_97));
    setTextOrHide((TextView) findViewById(R.id.city),
        StyledString.plain(place.getAddressLine2(), StyleType.STYLE_97));
    setupRow(findViewById(R.id.set_directions_from),
        TextFormatter.ICON_FIRST, 1313,
        1);
    // Example: tapping this row sends action 603 with -1 and no payload.
    setupRow(findViewById(R.id.set_directions_to), TextFormatter.ICON_SECOND,
        239,
        603);
    findViewById(R.id.similar_places).setVisibility(View.GONE);
    findViewById(R.id.directions).setVisibility(View.VISIBLE);
    PlaceViewActivity.bindLocation(((DistanceView) findViewById(R.id.distance_indicator)),
        ((HeadingView) findViewById(R.id.indicator)), place.getLocation());
    listView = (ListView) findViewById(R.id.audiences);
    if (placeInfo.getResults() != null) {
      ResultAdapter adapter = new ResultAdapter(this, listView.getContext(),
          placeInfo.getResults());
      listView.setAdapter(adapter);
    }
    listView.setOnItemClickListener(new ResultItemClickListener(this));
    loadFavicons(placeInfo);
  }

  /**
   * Sets the row's icon from the light icon glyphs and its text from a string resource id, and
   * makes a tap send action through IndexClickListener. Before Ice Cream Sandwich an underline
   * background is added.
   */
  public void setupRow(View row, char iconResource, int text, int action) {
    ImageView prefix = (ImageView) row.findViewById(R.id.prefix_image);
    setIconBitmap(prefix, iconResource);
    TextView view = (TextView) row.findViewById(R.id.item_text);
    view.setText(StringResources.getString(text));
    row.setOnClickListener(new IndexClickListener(this, action));
    if (!AndroidVersions.isIceCreamSandwichOrLater()) { 
      row.setBackgroundResource(R.drawable.underline);
    }
    view.setVisibility(View.VISIBLE);
    row.setVisibility(View.VISIBLE);
  }

  private void setIconBitmap(ImageView prefix, char imageId) {
    BitmapSource source = (BitmapSource) TextFormatter.getInstance().getLightIcons().getGlyph(
        imageId);
    prefix.setImageBitmap(source.getBitmap());
  }

  /**
   * Both fields are set before the fill, because the fill and the favicon request read them.
   */
  public void bind(PlaceResult result, ImageCache loader) {
    this.loader = loader;
    placeInfo = result;
    show();
    disableFirstAudience();
  }

  /**
   * Posting to the UI thread lets the loader report from any thread, since the adapter must be
   * notified on the UI thread.
   */
  final void enableFirstAudience() {
    mapsActivity.runOnUiThread(new AdapterRefresher(this));
  }

  /**
   * Only items with a source link get a key; with no results nothing is requested.
   */
  private void loadFavicons(PlaceResult placeInfo) {
    List<FontKey> keys = new ArrayList<FontKey>();
    if (placeInfo.getResults() != null) {
      for (ResultItem item : (List<ResultItem>) placeInfo.getResults()) {
        if (item.getSourceLink() != null) {
          keys.add(faviconFor(item));
        }
      }
      loader.loadAll(keys, new PhotoRefreshListener(this));
    }
  }

  /**
   * ResultAdapter calls this too, so the key it looks up matches the key loaded here for the same
   * item. A null item or an empty URL gives the empty key.
   */
  FontKey faviconFor(ResultItem item) {
    return ((item != null) && !StringUtil.isEmpty(item.getUrl())) ? new FaviconKey(item.getUrl())
        : FaviconKey.empty();
  }

  /**
   * Returns the bound result, or null before bind.
   */
  public PlaceResult refreshAudiences() {
    return placeInfo;
  }
}
