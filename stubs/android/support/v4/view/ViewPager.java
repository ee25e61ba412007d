// Stand-in for the support library's pager (android.support.v4.view.ViewPager): only what the
// app calls. A small ViewGroup on the framework's views: pages side by side, the current one
// and its neighbours built through the adapter, a horizontal drag that snaps to the nearest page.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page of a PagerAdapter at a time; the user drags sideways to change page.
 */
public class ViewPager extends ViewGroup {
  public static final int SCROLL_STATE_IDLE = 0;
  public static final int SCROLL_STATE_DRAGGING = 1;
  public static final int SCROLL_STATE_SETTLING = 2;

  /**
   * Told of scrolling, of the selected page and of the scroll state.
   */
  public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
  }

  /**
   * An OnPageChangeListener whose callbacks do nothing, to override only the ones needed.
   */
  public static class SimpleOnPageChangeListener implements OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
  }

  /** A live page: the adapter's key object and the position it stands for. */
  private static class ItemInfo {
    Object object;
    int position;
  }

  private final List<ItemInfo> items = new ArrayList<ItemInfo>();
  private final DataSetObserver observer = new DataSetObserver() {
    @Override
    public void onChanged() {
      dataSetChanged();
    }
  };
  private final int touchSlop;
  private PagerAdapter adapter;
  private int currentItem;
  private OnPageChangeListener listener;
  private PagerTitleStrip titleStrip;
  private int scrollState = SCROLL_STATE_IDLE;
  private boolean dragging;
  private float initialMotionX;
  private float lastMotionX;

  public ViewPager(Context context) {
    this(context, null);
  }

  public ViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  /**
   * Drops every page of the old adapter and shows the first page of the new one.
   */
  public void setAdapter(PagerAdapter newAdapter) {
    if (adapter != null) {
      adapter.unregisterDataSetObserver(observer);
      adapter.startUpdate(this);
      for (ItemInfo ii : items) {
        adapter.destroyItem(this, ii.position, ii.object);
      }
      adapter.finishUpdate(this);
      items.clear();
    }
    adapter = newAdapter;
    currentItem = 0;
    scrollTo(0, 0);
    if (adapter != null) {
      adapter.registerDataSetObserver(observer);
      populate();
    }
    updateTitles();
  }

  public PagerAdapter getAdapter() {
    return adapter;
  }

  public void setOnPageChangeListener(OnPageChangeListener listener) {
    this.listener = listener;
  }

  public int getCurrentItem() {
    return currentItem;
  }

  public void setCurrentItem(int item) {
    setCurrentItem(item, true);
  }

  /**
   * Moves to the page, clamped to the adapter's range. The move is immediate whatever
   * smoothScroll asks; a new page is reported through onPageSelected.
   */
  public void setCurrentItem(int item, boolean smoothScroll) {
    if (adapter == null || adapter.getCount() <= 0) {
      return;
    }
    item = Math.max(0, Math.min(item, adapter.getCount() - 1));
    boolean changed = item != currentItem;
    currentItem = item;
    populate();
    scrollTo(currentItem * getWidth(), 0);
    updateTitles();
    if (changed && listener != null) {
      listener.onPageSelected(currentItem);
    }
  }

  /**
   * Keeps the current page and its neighbours built, and drops the rest.
   */
  private void populate() {
    if (adapter == null) {
      return;
    }
    int count = adapter.getCount();
    int first = Math.max(0, currentItem - 1);
    int last = Math.min(count - 1, currentItem + 1);
    adapter.startUpdate(this);
    for (int i = items.size() - 1; i >= 0; i--) {
      ItemInfo ii = items.get(i);
      if (ii.position < first || ii.position > last) {
        items.remove(i);
        adapter.destroyItem(this, ii.position, ii.object);
      }
    }
    for (int position = first; position <= last; position++) {
      if (infoForPosition(position) == null) {
        ItemInfo ii = new ItemInfo();
        ii.position = position;
        ii.object = adapter.instantiateItem(this, position);
        items.add(ii);
      }
    }
    adapter.finishUpdate(this);
    requestLayout();
  }

  /**
   * Asks the adapter where each live page now stands; pages it no longer has are dropped.
   */
  private void dataSetChanged() {
    adapter.startUpdate(this);
    int current = currentItem;
    for (int i = items.size() - 1; i >= 0; i--) {
      ItemInfo ii = items.get(i);
      int position = adapter.getItemPosition(ii.object);
      if (position == PagerAdapter.POSITION_NONE) {
        items.remove(i);
        adapter.destroyItem(this, ii.position, ii.object);
      } else if (position >= 0) {
        // The current page stays the current one where it moved.
        if (ii.position == currentItem) {
          current = position;
        }
        ii.position = position;
      }
    }
    adapter.finishUpdate(this);
    int count = adapter.getCount();
    currentItem = Math.max(0, Math.min(current, count - 1));
    populate();
    scrollTo(currentItem * getWidth(), 0);
    updateTitles();
  }

  private ItemInfo infoForPosition(int position) {
    for (ItemInfo ii : items) {
      if (ii.position == position) {
        return ii;
      }
    }
    return null;
  }

  private ItemInfo infoForChild(View child) {
    for (ItemInfo ii : items) {
      if (adapter.isViewFromObject(child, ii.object)) {
        return ii;
      }
    }
    return null;
  }

  private void updateTitles() {
    if (titleStrip != null) {
      titleStrip.update(adapter, currentItem);
    }
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    if (child instanceof PagerTitleStrip) {
      titleStrip = (PagerTitleStrip) child;
    }
    super.addView(child, index, params);
    if (child == titleStrip) {
      updateTitles();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = getDefaultSize(0, widthMeasureSpec);
    int height = getDefaultSize(0, heightMeasureSpec);
    setMeasuredDimension(width, height);
    int stripHeight = 0;
    if (titleStrip != null) {
      titleStrip.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
      stripHeight = titleStrip.getMeasuredHeight();
    }
    int pageWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
    int pageHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - stripHeight),
        MeasureSpec.EXACTLY);
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child != titleStrip) {
        child.measure(pageWidth, pageHeight);
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int width = r - l;
    int stripHeight = 0;
    if (titleStrip != null) {
      stripHeight = titleStrip.getMeasuredHeight();
      titleStrip.layout(getScrollX(), 0, getScrollX() + width, stripHeight);
    }
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      ItemInfo ii = (child != titleStrip && adapter != null) ? infoForChild(child) : null;
      if (ii != null) {
        int left = ii.position * width;
        child.layout(left, stripHeight, left + width, b - t);
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    scrollTo(currentItem * w, 0);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (titleStrip != null) {
      // The strip stays in view while the pages move under it.
      titleStrip.offsetLeftAndRight(l - oldl);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        initialMotionX = lastMotionX = ev.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        if (!dragging && Math.abs(ev.getX() - initialMotionX) > touchSlop) {
          startDrag(ev.getX());
        }
        break;
      default:
        break;
    }
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (adapter == null || adapter.getCount() == 0) {
      return false;
    }
    float x = ev.getX();
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        initialMotionX = lastMotionX = x;
        break;
      case MotionEvent.ACTION_MOVE:
        if (!dragging && Math.abs(x - initialMotionX) > touchSlop) {
          startDrag(x);
        }
        if (dragging) {
          int width = getWidth();
          // A drag reaches at most one page either way.
          int min = Math.max(0, currentItem - 1) * width;
          int max = Math.min(adapter.getCount() - 1, currentItem + 1) * width;
          int scroll = (int) (getScrollX() + lastMotionX - x);
          lastMotionX = x;
          scrollTo(Math.max(min, Math.min(scroll, max)), 0);
          reportScroll();
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          dragging = false;
          setScrollState(SCROLL_STATE_SETTLING);
          int width = Math.max(1, getWidth());
          setCurrentItem((getScrollX() + width / 2) / width, true);
          reportScroll();
          setScrollState(SCROLL_STATE_IDLE);
        }
        break;
      default:
        break;
    }
    return true;
  }

  private void startDrag(float x) {
    dragging = true;
    lastMotionX = x;
    if (getParent() != null) {
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    setScrollState(SCROLL_STATE_DRAGGING);
  }

  private void setScrollState(int state) {
    if (scrollState != state) {
      scrollState = state;
      if (listener != null) {
        listener.onPageScrollStateChanged(state);
      }
    }
  }

  private void reportScroll() {
    int width = getWidth();
    if (listener != null && width > 0) {
      int position = getScrollX() / width;
      int offsetPixels = getScrollX() - position * width;
      listener.onPageScrolled(position, offsetPixels / (float) width, offsetPixels);
    }
  }
}
