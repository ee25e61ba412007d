/*
 * Renders a list of cards under a header, plus an optional selected card in a separate detail
 * area. bindView finds the views and draws the initial list and selection; setSelectedCard and
 * showItems redraw both areas from scratch. Every redraw calls createView on each card again, so
 * each card's inflated view is rebuilt.
 */
package app.placepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;

import java.util.Iterator;
import java.util.List;

public class ResultList {

  private BaseCard initialCard;
  private ViewGroup listContainer;
  private TextView headerText;
  private ViewGroup detailContainer;
  private View divider;
  private List items;


  public ResultList(List items, BaseCard initialCard) {
    this.items = items;
    this.initialCard = initialCard;
  }

  public void bindView(View view) {
    listContainer = (ViewGroup) view.findViewById(R.id.place_page_item_container);
    detailContainer = (ViewGroup) view.findViewById(R.id.place_page_selected_item_container);
    headerText = (TextView) view.findViewById(R.id.place_page_item_header);
    divider = view.findViewById(R.id.place_page_items_divider);
    headerText.setText(StringResources.getString(965));
    showItems(items, initialCard);
  }

  public void setSelectedCard(BaseCard card) {
    showItems(items, card);
  }

  public void showItems(List items, BaseCard selection) {
    this.items = items;
    listContainer.removeAllViews();
    detailContainer.removeAllViews();
    // A null or empty list hides the header, divider and both areas; the selection check below can
    // still show the detail area again.
    if (this.items == null || this.items.size() == 0) {
      divider.setVisibility(View.GONE);
      headerText.setVisibility(View.GONE);
      listContainer.setVisibility(View.GONE);
      detailContainer.setVisibility(View.GONE);
    } else {
      divider.setVisibility(View.VISIBLE);
      headerText.setVisibility(View.VISIBLE);
      listContainer.setVisibility(View.VISIBLE);
      Iterator i = this.items.iterator();
      while (i.hasNext()) {
        BaseCard item = (BaseCard) i.next();
        listContainer.addView(item.createView());
      }
    }
    if (selection == null) {
      detailContainer.setVisibility(View.GONE);
    } else {
      detailContainer.setVisibility(View.VISIBLE);
      View view = selection.createView();
      // The selected card's layout must contain the divider view, which is hidden in the detail
      // area.
      view.findViewById(R.id.place_page_info_card_divider).setVisibility(View.GONE);
      detailContainer.addView(view);
    }
  }

  public List getItems() {
    return items;
  }
}
