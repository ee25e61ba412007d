/*
 * Renders a place's card data into one reusable layout: a category title with a show-more button,
 * up to five attribute rows, an owner footer and a comma-separated attribution header. createView
 * builds the SubItemsHolder with its five AttributeRowHolder slots once. bindView stores the event
 * handler and then calls each bind method; each returns whether its section has content, and that
 * decides whether the section is shown. Every click listener is a FixedEventClickListener that
 * passes a fixed action and payload to the handler saved by the latest bindView.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.layer.PlaceViewHelper;

import com.google.android.apps.mapt.R;
import com.google.googlenav.Place;
import com.google.googlenav.AttributeRow;
import com.google.googlenav.SourceLink;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import util.StringUtil;

/**
 * Renders the "label" card: a title, a list of attribute rows, the data owner
 * and the list of attributions.
 */
public class Label implements CardItem {
  private final Place place;
  private final int index;
  /**
   * This is assigned on each bindView and read by createClickListener, so the bind methods must
   * run after it is set.
   */
  private EventHandler handler;
  private final boolean padded;

  public Label(Place place, int cardIndex, boolean padded) {
    this.index = cardIndex;
    this.place = place;
    this.padded = padded;
  }

  @Override
  public int getLayoutId() {
    return 2130968780;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    return index;
  }

  @Override
  public ViewHolder createView(View row) {
    if (padded) {
      PlaceViewHelper.applyPadding(row);
    }
    SubItemsHolder holder = new SubItemsHolder();
    holder.root = (ViewGroup) row.findViewById(R.id.item_root);
    // Clears any listener the root carried. In bindView, only the attribution, owner and attribute
    // views receive listeners.
    holder.root.setOnClickListener(null);
    holder.title = (TextView) holder.root.findViewById(R.id.title);
    holder.moreButton = holder.root.findViewById(R.id.show_more);
    holder.container = (ViewGroup) holder.root.findViewById(R.id.subrow_container);
    // Five row holders are created up front. bindAttributes reuses them by index and hides those
    // past the result count.
    for (int i = 0; i < 5; i++) {
      holder.rows[i] = new AttributeRowHolder(holder.container);
    }
    holder.footer = (ViewGroup) holder.root.findViewById(R.id.footer);
    holder.section = new TitleHolder(holder.footer);
    holder.header = (ViewGroup) holder.root.findViewById(R.id.header);
    return holder;
  }

  @Override
  public void bindView(EventHandler handler0, ViewHolder cachedHolder) {
    SubItemsHolder holder = (SubItemsHolder) cachedHolder;
    this.handler = handler0;

    // Without card data, the whole card is hidden and nothing else is bound or logged.
    if (!place.hasCardData()) {
      setShown(holder.root, false);
      return;
    }

    setShown(holder.root, true);
    place.logAction(40);

    boolean hasTitle = bindTitle(holder);
    setShown(holder.title, hasTitle);

    // The show-more button follows the title's visibility.
    setShown(holder.moreButton, hasTitle);

    setShown(holder.container, bindAttributes(holder));
    setShown(holder.footer, bindOwner(holder));
    setShown(holder.header, bindLinks(holder));
  }

  private boolean bindLinks(SubItemsHolder holder) {
    Vector<SourceLink> attributions = place.getAttributions();
    if (attributions == null || attributions.size() == 0) {
      return false;
    }
    // Old attribution views are removed because the header is rebuilt on every bindView.
    holder.header.removeAllViews();
    boolean visible = false;
    for (int i = 0; i < attributions.size(); i++) {
      SourceLink a = attributions.get(i);
      // Entries with neither a name nor a URL are skipped. A comma goes before each later shown
      // entry, so the sequence A, empty, B reads as "A, B".
      if (StringUtil.isEmpty(a.getName()) && StringUtil.isEmpty(a.getUrl())) continue;
      if (visible) {
        TextView comma = new TextView(holder.header.getContext());
        TextFormatter.setStyledText(comma, ", ", StyleType.STYLE_97);
        holder.header.addView(comma);
      }

      // When the name is empty, the URL is shown as the text.
      String name = StringUtil.isEmpty(a.getName()) ? a.getUrl() : a.getName();
      final TitleHolder titleHolder = new TitleHolder(holder.header);
      TextFormatter.setStyledText(titleHolder.titleView,
            StyledString.plain(name, StyleType.STYLE_106));
      // Only entries with a URL get a click listener, and it sends action 5 with that URL.
      if (a.getUrl() != null) {
        titleHolder.root.setOnClickListener(
            createClickListener(handler, 5, a.getUrl()));
      }
      visible = true;
    }
    return true;
  }

  private boolean bindTitle(SubItemsHolder holder) {
    boolean hasTitle = true;
    // The title is the category text in upper case. With no category, both the title and the
    // show-more button are hidden.
    if (StringUtil.isEmpty(place.getCategoryText())) {
      hasTitle = false;
    } else {
      String title = place.getCategoryText().toUpperCase();
      TextFormatter.setStyledText(holder.title, title, StyleType.STYLE_154);
    }
    return hasTitle;
  }

  private boolean bindOwner(SubItemsHolder holder) {
    // With no promotion, the footer is hidden. Otherwise the footer shows the promotion's name,
    // and a click sends action 5 with its URL.
    if (place.getPromotion() == null) {
      return false;
    }
    String owner = place.getPromotion().getName();
    TextFormatter.setStyledText(holder.section.titleView,
        StyledString.plain(owner, StyleType.STYLE_99));

    holder.section.root.setOnClickListener(
        createClickListener(handler, 5, place.getPromotion().getUrl()));
    return true;
  }

  private boolean bindAttributes(SubItemsHolder holder) {
    boolean hasAttributes = false;
    List<AttributeRow> searchResults = place.getSearchResults();
    List<Integer> rows = new ArrayList<Integer>();
    // First pass: result i is bound into row holder i, and the indexes of rows that have a detail
    // or a value are kept.
    for (int rowIndex = 0; rowIndex < searchResults.size(); rowIndex++) {
      AttributeRow searchResult = searchResults.get(rowIndex);
      AttributeRowHolder rowHolder = holder.rows[rowIndex];
      boolean hasData = bindAttribute(rowHolder, searchResult);
      setShown(rowHolder.root, hasData);
      if (hasData) {
        rows.add(rowIndex);
      } else {
        setShown(rowHolder.label, false);
        setShown(rowHolder.root, false);
      }
    }

    // Show a row's name only where it differs from the previous shown row.
    String last = null;
    // Example: names Hours, Hours, Phone give labels on the first and third rows only. A hidden
    // row does not reset last.
    for (int i : rows) {
      AttributeRow searchResult = searchResults.get(i);
      AttributeRowHolder rowHolder = holder.rows[i];
      TextView label = rowHolder.label;
      boolean eq = StringUtil.equal(last, searchResult.getName());
      boolean show = !eq;
      if (show) {
        TextFormatter.setStyledText(label,
            StyledString.ofStyledText(searchResult.getName(), StyleType.STYLE_98));
        last = searchResult.getName();
      }
      setShown(label, show);
    }

    // Row holders past the result count are hidden, so a rebind with fewer results leaves no stale
    // rows.
    for (int i = searchResults.size(); i < 5; i++) {
      AttributeRowHolder rowHolder = holder.rows[i];
      TextView label = rowHolder.label;
      setShown(label, false);
      setShown(rowHolder.root, false);
    }

    if (rows.size() > 0) {
      hasAttributes = true;
    }
    return hasAttributes;
  }

  private boolean bindAttribute(AttributeRowHolder holder, AttributeRow searchResult) {
    boolean hasAttribution;
    // A row with neither detail nor value is not shown. A row missing only its value shows "--"
    // instead.
    if (StringUtil.isEmpty(searchResult.getDetail()) &&
        StringUtil.isEmpty(searchResult.getValue())) {
      return false;
    }
    TextFormatter.setStyledText(holder.value, StyledString.plain(searchResult.getDetail(),
        StyleType.STYLE_101));
    // Clicking the row sends action 2315 with the AttributeRow itself as the payload.
    holder.container.setOnClickListener(createClickListener(handler,
        2315, searchResult));

    String value = StringUtil.isEmpty(searchResult.getValue()) ? "--" :
        searchResult.getValue();
    TextFormatter.setStyledText(holder.extra, StyledString.plain(value, StyleType.STYLE_97));
    hasAttribution = true;
    return hasAttribution;
  }

  private View.OnClickListener createClickListener(EventHandler handler, int action,
      Object param) {
    return new FixedEventClickListener(this, handler, action, param);
  }

  private void setShown(View v, boolean shown) {
    v.setVisibility(shown ? View.VISIBLE : View.GONE);
  }

}
