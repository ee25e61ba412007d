package app.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.Link;
import com.google.googlenav.RelatedPlaces;
import com.google.googlenav.ViewSettings;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.Place;

import app.layer.PlaceViewHelper;

import util.StringUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RelatedPlacesCard implements CardItem{

  /**
   * Captures the text after the last opening parenthesis when the label ends in ")". For example,
   * "More results (12)" gives "12".
   */
  private static final Pattern PARENS_PATTERN = Pattern.compile("^.*\\((.*)\\)$");
  
  private final Place place;
  private final List items;
  private final int maxItems;
  private final int index;
  private final boolean accessible;
  
  public RelatedPlacesCard(Place place, int index, ViewSettings viewSettings, boolean accessible) {
    // Caps the rows at six. With three related places, only three rows are added.
    maxItems = 6;
    items = Lists.newArrayList();
    this.place = place;
    this.index = index;
    this.accessible = accessible;
    RelatedPlaces relatedPlaces = place.getRelatedPlaces();
    // No related places leaves items empty, so bindView returns before touching any view.
    if (relatedPlaces.getPlaces().size() == 0) return; // No related places
    int actualMaxItems = relatedPlaces.getPlaces().size() < maxItems ?
        relatedPlaces.getPlaces().size() : maxItems;
    addItems(index, viewSettings, relatedPlaces, actualMaxItems, items, false);
    if (relatedPlaces.getMoreLink() != null) {
      String actionStr = relatedPlaces.getMoreLink().getTarget();
      String linkLabelStr = relatedPlaces.getMoreLink().getText();
      Matcher matcher = PARENS_PATTERN.matcher(linkLabelStr);
      // A more link whose label has no trailing parentheses adds no link row.
      if (matcher.matches()) {
        String label = matcher.group(1);
        label = StringUtil.format(StringResources.getString(1356), new String[]{label});
        if (!StringUtil.isEmpty(label)) {
          // The link row's index follows the rows already added. With a title and six places,
          // items.size() is 7, so the row gets index + 8.
          items.add(new LinkRow(label, actionStr, items.size() + index + 1, viewSettings));
        }
      }
    }
  }
  
  /**
   * Appends an optional upper-cased title item, then maxItems action rows indexed from index + 1.
   * maxItems must not exceed the number of related places.
   */
  public static void addItems(
      int index, ViewSettings viewSettings, RelatedPlaces relatedPlaces, 
      int maxItems, List items, boolean accessible) {
    if (!StringUtil.isEmpty(relatedPlaces.getTitle())) {
      StyledTextItem titleItem = new StyledTextItem(index, R.layout.single_text_item, 
          relatedPlaces.getTitle().toUpperCase());
      items.add(titleItem);
    }
    for (int i = 0; i < maxItems; i++) {
      ClickableActionItem actionRow = new ClickableActionItem(
          (Link) relatedPlaces.getPlaces().get(i), index + i + 1, viewSettings, accessible);
      items.add(actionRow);
    }
  }

  @Override
  public void bindView(EventHandler commandHandler, ViewHolder holder) {
    if (items.size() == 0) return;
    
    // A title item binds to the title views and each later item to the next child holder, the
    // same order createView built them in.
    RelatedPlacesHolder cardHolder = (RelatedPlacesHolder) holder;
    int first = firstRowItem();
    
    // Bind each item to their view holders.
    if (first == 1) {
      ((CardItem) items.get(0)).bindView(commandHandler, cardHolder.titleRow);
    }
    for (int i = first; i < items.size(); i++) {
      ((CardItem) items.get(i)).bindView(commandHandler, 
          (ViewHolder) cardHolder.childHolders.get(i - first));
    }
    
    // Show the header and the list.
    cardHolder.header.setVisibility(View.VISIBLE);
    cardHolder.listContainer.setVisibility(View.VISIBLE);
    
    // Hide the divider of the last row.
    RowHolder lastRow = (RowHolder) cardHolder.childHolders.get(cardHolder.childHolders.size() - 1);
    // The last row has nothing below it, so its divider is dropped.
    lastRow.divider.setVisibility(View.GONE);
    place.logImpression(49);
  }

  @Override
  public ViewHolder createView(View parent) {
    // Padding is applied before any views are looked up.
    if (accessible) {
      PlaceViewHelper.applyPadding(parent);
    }
    
    RelatedPlacesHolder holder = new RelatedPlacesHolder(this);
    holder.header = parent.findViewById(R.id.header_view);
    
    holder.titleRow = new StyledTextHolder();
    holder.titleRow.textView = (TextView) parent.findViewById(R.id.single_text);
    
    // Add the other childHolders to the container.
    holder.listContainer = (LinearLayout) parent.findViewById(R.id.list_container);
    // Skips a title item because it uses the title views already in the layout. Every other item
    // gets its own inflated row, added to the container in order.
    for (int i = firstRowItem(); i < items.size(); i++) {
      CardItem child = (CardItem) items.get(i);
      RowHolder row = (RowHolder) child.createView(
          TextFormatter.inflate(R.layout.related_item, holder.listContainer, false));
      holder.listContainer.addView(row.container);
      holder.childHolders.add(row);
    }
    return holder;
  }

  /** Returns the index of the first item that is a row: 1 when a title item comes first. */
  private int firstRowItem() {
    return StringUtil.isEmpty(place.getRelatedPlaces().getTitle()) ? 0 : 1;
  }

  @Override
  public int getLayoutId() {
    return R.layout.related_places_card;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    return index;
  }
}
