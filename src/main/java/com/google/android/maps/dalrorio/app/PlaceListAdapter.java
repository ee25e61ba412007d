/*
 * Shows route segments as list rows, at most limit of them, optionally followed by one extra row
 * marked by a sentinel object. getView fills a new or recycled row view: the extra row shows an
 * icon and a fixed string, while segment rows hide the icon and show StepNamer descriptions as
 * title and subtitle.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import directions2.RouteSegment;

/**
 * Adapter listing places, optionally followed by a search row.
 */
public class PlaceListAdapter extends ArrayAdapter {
  /**
   * Compared by identity in isSearchRow, so only this exact object marks the extra row.
   */
  private final static Object SEARCH_MARKER = "__SEARCH";
  
  public PlaceListAdapter(
      Context context, RouteSegment[] places, int limit, boolean allowSearch) {
    super(context, R.layout.place_list_item, buildItems(places, limit, allowSearch));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(
          R.layout.place_list_item, null);
    }
    ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
    TextView title = (TextView) convertView.findViewById(R.id.title);
    TextView text = (TextView) convertView.findViewById(R.id.text);
    if (isSearchRow(position)) {
      icon.setImageResource(R.drawable.ic_map);
      icon.setVisibility(View.VISIBLE);
    } else {
      icon.setVisibility(View.GONE);
    }
    // A subtitle gives the title two lines and shows the second text view; without one the title
    // gets three lines and the text view is hidden. Both branches set each property because the
    // row view may be recycled.
    String subtitle = getSubtitle(position);
    if (subtitle != null) {
      title.setMaxLines(2);
      text.setVisibility(View.VISIBLE);
      text.setText(subtitle);
    } else {
      title.setMaxLines(3);
      text.setVisibility(View.GONE);
    }
    
    title.setText(getTitle(position));
    return convertView;
  }

  /**
   * Indicates if row is a search row.
   */
  public boolean isSearchRow(int position) {
    return SEARCH_MARKER == getItem(position);
  }

  private String getTitle(int position) {
    return isSearchRow(position)
      ? getContext().getString(R.string.menu_add_to_home_screen)
      : StepNamer.describe(getContext(), (RouteSegment)getItem(position));
  }

  private String getSubtitle(int position) {
    return isSearchRow(position)
      ? null
      : StepNamer.describe(getContext(), (RouteSegment)getItem(position),
          "\n");
  }
  
  private static Object[] buildItems(RouteSegment[] places, int limit, boolean search) {
    // Example: five places, limit 3 and search on give four items, places 0 to 2 followed by the
    // marker at index 3; a limit above places.length is clamped to it.
    limit = Math.min(limit, places.length);
    Object[] items = new Object[limit + (search ? 1 : 0)];
    for (int i = 0; i < limit; i++) {
      items[i] = places[i];
    }
    if (search) items[limit] = SEARCH_MARKER;
    return items;
  }
}
