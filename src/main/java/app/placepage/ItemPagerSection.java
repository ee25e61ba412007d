/*
 * Shows a list of items in a view pager, and swaps in a placeholder view when the list is null or
 * empty.
 */
package app.placepage;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.ListPagerAdapter;

import java.util.List;

/**
 * Pager of items, with a placeholder shown when there are none.
 */
public class ItemPagerSection {
  private ListPagerAdapter pagerAdapter;
  private ViewPager pager;
  private List items;
  private View emptyView;

  public ItemPagerSection(List items) {
    this.items = items;
  }

  /**
   * Must run before setItems, which uses the pager, adapter and placeholder found here; the items
   * given to the constructor are applied now.
   */
  public void bindViews(View root) {
    pager = (ViewPager) root.findViewById(R.id.carousel);
    emptyView = root.findViewById(R.id.carousel_placeholder);
    pagerAdapter = new ListPagerAdapter(pager);
    setItems(items);
  }

  public void setItems(List items) {
    pagerAdapter.setItems(items);

    if ((items == null) || (items.size() == 0)) {
      pager.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    } else {
      pager.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
    }
  }
}
