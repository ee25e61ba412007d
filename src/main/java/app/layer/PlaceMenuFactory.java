/*
 * Fills a ListItemAdapter for ActionDialog with rows for a PlaceListPage's search results. Each
 * row carries a ValueItem of command and argument, which ItemClickHandler later passes to the
 * page. A finished result lists its selectable places, or an empty-result row. A result that can
 * continue lists a next-page row and query summary rows instead.
 */
package app.layer;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.google.android.apps.mapt.R;
import com.google.googlenav.Place;
import com.google.googlenav.SearchResult;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.StyledStringUtil;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.BaseAlertDialog;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.TextAndIconItem;

import java.util.Iterator;
import java.util.Vector;

import util.StringUtil;

/**
 * Builds the dialog that lists the places of a {@link PlaceListPage}.
 */
public class PlaceMenuFactory {
  final PlaceListPage page;

  public PlaceMenuFactory(PlaceListPage page) {
    this.page = page;
  }

  public BaseAlertDialog createDialog() {
    return new ActionDialog(this, page);
  }

  final String getSubtitle() {
    // A subtitle is only given in list mode on versions before Ice Cream Sandwich, and it depends
    // on whether the primary list is in use; otherwise null leaves the title alone.
    return (page.isListMode() && (!AndroidVersions.isIceCreamSandwichOrLater()))
        ? (page.isUsingPrimaryList() ? StringResources.getString(236)
            : StringResources.getString(235)) : null;
  }

  protected ListItemAdapter buildAdapter(Context context) {
    ListItemAdapter adapter = new ListItemAdapter(context, 1);
      SearchResult results = page.getPlaceList();
      // A finished result lists places; one that should continue gets navigation rows instead.
      if (!page.getPlaceList().shouldContinue()) {
        boolean hasItems = false;
        String overrideTitle = results.getOverrideTitle();
        // In ratings mode each row's argument is its index in the sub-result array, and no
        // empty-result row is added in this branch.
        if (page.isShowingRatings()) {
          Place[] subResults = results.getSubResults();
          for (int i = 0; i < subResults.length; i++) {
            hasItems |= addPlaceItem(adapter, subResults[i], i, overrideTitle);
          }
        } else {
          // The counter advances for every feature, selectable or not, so a row's argument equals
          // its feature index; for example, if feature 0 is skipped, feature 1 still gets argument
          // 1.
          int i = 0;
          for (int resultIndex = 0; resultIndex < results.getFeatureCount(); resultIndex++) {
            Place place = (Place) results.getFeature(resultIndex);
              hasItems |= addPlaceItem(adapter, place, i++, overrideTitle);
          }

          // Was there nothing to show?
          if (!hasItems) {
            // Shown when no feature was selectable, including when the result has no features at
            // all.
            addEmptyItem(adapter, results);
          }
        }
      } else {
        // Did we have no results this time around?
        if (results.getFeatureCount() == 0) {
          // With zero features, the empty-result row is placed above the next-page row.
          addEmptyItem(adapter, results);
        }

        // The next-page token text becomes a row with command 100 and argument -1.
        adapter.add(createItem(results.getNextPageToken(), 100, -1));

        // One feature uses a singular query summary, and more than one uses a format that also
        // takes the count; zero features get neither.
        if (results.getFeatureCount() == 1) {
          adapter.add(createItem(
              StringUtil.format(
                  StringResources.getString(1369),
                  new String[]{SearchResult.normalizeQuery(results.getQuery())}),
              101,
              -1));
        } else if (results.getFeatureCount() > 1) {
          adapter.add(createItem(
              StringUtil.format(
                  StringResources.getString(1367),
                  new String[]{
                      SearchResult.normalizeQuery(results.getQuery()),
                      String.valueOf(results.getFeatureCount())}),
                      101,
              -1));
        }
      }
    return adapter;
  }

  private void addEmptyItem(ListItemAdapter adapter, SearchResult results) {
    // The empty-result row carries -1 for both command and argument.
    adapter.add(createItem(
        StringUtil.
            format(
                StringResources.getString(1368),
                new String[]{SearchResult.normalizeQuery(results.getQuery())}),
        -1,
        -1));
  }

  protected TextAndIconItem createItem(CharSequence value, int cmd, int arg) {
    // The ValueItem built here is what ItemClickHandler reads back on a click.
    return new TextAndIconItem(0, value, null, null, null,
        new ValueItem(cmd, arg, null), StyleType.STYLE_74, null);
  }

  /**
   * Adds an item only when isSelectable() is true, and returns true only in that case.
   */
  private boolean addPlaceItem(ListItemAdapter adapter, Place place, int i, String overrname) {
    boolean hasItems = false;
    if (place.isSelectable()) {
      CharSequence title = null;
      String name = place.getName();
      // A place without a name falls back to its display name; with a name and no override title,
      // the name is used alone.
      if (StringUtil.isEmpty(name)) {
        title = TextFormatter.toSpannable(place.getDisplayName(),
                                          R.color.dalrorio_text_body);
      } else if (StringUtil.isEmpty(overrname)) {
        title = TextFormatter.toSpannable(name,
                                          R.color.dalrorio_text_body);
      } else {
        SpannableStringBuilder buildtitle = new SpannableStringBuilder();
        Vector boldParts = new Vector<StyledString>();
        // When an override title exists, it is combined with the name through a format string and
        // split into normal and bold segments, which are then appended in order.
        StyledStringUtil.
            appendBoldSegments(boldParts,
                               StringUtil.format(
                                   StringResources.getString(1103),
                                   new String[] {overrname, name}),
                               StyleType.STYLE_74,
                               StyleType.STYLE_75);
        for (Iterator it = boldParts.iterator(); it.hasNext();) {
          TextFormatter.appendStyled((StyledString) it.next(), buildtitle);
        }
        title = buildtitle;
      }
      // Place rows use command 100 with the index the caller passed in.
      adapter.add(createItem(title, 100, i));
      hasItems = true;
    }
    return hasItems;
  }
}
