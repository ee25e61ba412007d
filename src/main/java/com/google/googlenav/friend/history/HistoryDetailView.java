/*
 * Renders one day's detail page as a list: first a header card with the weekday and distance, then
 * one row per segment from the first visited place to the last. After the list is bound, it asks
 * the listener to load an image for the day's name. The callback puts that image on the header
 * card and refreshes the adapter. Clicks on place rows go back to the listener through this page's
 * dialogs field.
 */
package com.google.googlenav.friend.history;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.dialog.HistoryListener;

import java.util.List;

import ui.listitem.BitmapCardItem;
import ui.listitem.FriendHistoryItem;
import ui.listitem.SingleTextItem;
import ui.listitem.TextPairItem;
import util.StringUtil;

public class HistoryDetailView extends HistoryRow {

  final HistoryListener dialogs;
  /**
   * Null until bindView runs; refreshAdapter and the image callback both need it to be set.
   */
  ListItemAdapter adapter;

  private final Context context;
  private final DaySummary history;

  public HistoryDetailView(HistoryDay day, Context context, DaySummary history,
      HistoryListener dialogs) {
    super(day);
    this.context = context;
    this.history = history;
    this.dialogs = dialogs;
  }

  @Override
  public void bindView(View v) {
    v.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
    v.findViewById(R.id.write_signal).setVisibility(View.GONE);
    ListView timeline = (ListView) v.findViewById(R.id.history_row_list_view);
    timeline.setVisibility(View.VISIBLE);
    // The header goes first, followed by the segment rows in their stored order.
    List items = Lists.newArrayList();
    BitmapCardItem headerRow = buildHeaderRow(this.history, context);
    items.add(headerRow);
    items.addAll(buildSegmentRows());
    adapter = new ListItemAdapter(context, null, items, 4);
    timeline.setDivider(null);
    timeline.setDividerHeight(0);
    timeline.setAdapter(adapter);
    timeline.setItemsCanFocus(true);
    PlaceImageCallback imageCallback = new PlaceImageCallback(this, headerRow);
    // Called last, after the adapter exists, because the image callback notifies that adapter.
    dialogs.onLoadImage(this.history.getName(), imageCallback);
  }

  public void refreshAdapter() {
    this.adapter.refresh();
  }

  /**
   * Trims leading and trailing segments that are not places. For segments [TRAVEL, PLACE, TRAVEL,
   * NO_DATA, PLACE, TRAVEL], the first place is at index 1 and the last at index 4, giving the
   * rows place, text pair, single text, place.
   */
  List /* <ListItem /> */ buildSegmentRows() {
    List /* <ListItem /> */ items = Lists.newArrayList();
    List<DayVisit> segments = this.history.getSegments();
    // find the index of the first place
    int firstPlaceIndex = -1;
    for (int i = 0; i < segments.size(); i++) {
      SegmentType type = segments.get(i).getSegmentType();
      if (type == SegmentType.PLACE_SEGMENT) {
        firstPlaceIndex = i;
        break;
      }
    }
    // A day with no place at all gets no segment rows, only the header.
    if (firstPlaceIndex == -1) {
      return ImmutableList.of();
    }
    // find the index of the last place
    int lastPlaceIndex = -1;
    for (int i = segments.size() - 1; i >= 0; i--) {
      if (segments.get(i).getSegmentType() == SegmentType.PLACE_SEGMENT) {
        lastPlaceIndex = i;
        break;
      }
    }

    for (int i = firstPlaceIndex; i <= lastPlaceIndex ; i++) {
      DayVisit visit = (DayVisit) this.history.getSegments().get(i);
      switch (visit.getSegmentType()) {
        case PLACE_SEGMENT: {
          // do we want some protection against the case that 1st or last place indexes are
          // empty?
          boolean isFirstRow = i == firstPlaceIndex;
          // When there is a single place, its row is both the first and the last.
          boolean isLastRow = i == lastPlaceIndex;
          PlaceClickListener placeClickListener = new PlaceClickListener(this, visit);
          SegmentClickListener segmentClickListener = new SegmentClickListener(this, visit);
          items.add(new FriendHistoryItem(visit, context, isFirstRow, isLastRow, placeClickListener,
              segmentClickListener));
          break;
        }
        case TRAVEL_SEGMENT: {
          items.add(new TextPairItem(visit.getDurationText(), visit.getDistanceText()));
          break;
        }
        case NO_DATA_SEGMENT: {
          items.add(new SingleTextItem(StringResources.getString(814)));
          break;
        }
      }
    }
    return items;
  }

  private static BitmapCardItem buildHeaderRow(DaySummary history, Context context) {
    String weekday = history.getDay().getWeekdayName();
    String summary = StringUtil.format(
        StringResources.getString(651),
        new String[] { history.getDistanceText() });
    // Only the second computed size value is passed to the header card.
    Pair<Integer, Integer> size = new PopupSizeCalculator(context).computeSize();
    return new BitmapCardItem(weekday, summary, 0, size.second);
  }
}
