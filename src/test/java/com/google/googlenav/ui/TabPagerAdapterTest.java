package com.google.googlenav.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.view.android.InstrumentableTabHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Tabs of a tab host whose pages live in a pager: a tab and its page are selected together,
 * from either side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabPagerAdapterTest {
  private InstrumentableTabHost tabHost;
  private ViewPager pager;
  private TabPagerAdapter adapter;
  private final List selected = new ArrayList();
  private final View[] pages = new View[3];

  /** Gives the tab title layout, which the resources do not hold. */
  private static class TitleInflater extends LayoutInflater {
    TitleInflater(Context context) {
      super(context);
    }

    @Override
    public LayoutInflater cloneInContext(Context context) {
      return new TitleInflater(context);
    }

    @Override
    public View inflate(int resource, ViewGroup root) {
      FrameLayout frame = new FrameLayout(getContext());
      TextView title = new TextView(getContext());
      title.setId(R.id.tab_title);
      frame.addView(title);
      return frame;
    }
  }

  @Before
  public void setUp() {
    Context context = RuntimeEnvironment.getApplication();
    tabHost = new InstrumentableTabHost(context);
    LinearLayout column = new LinearLayout(context);
    TabWidget tabs = new TabWidget(context);
    tabs.setId(android.R.id.tabs);
    FrameLayout content = new FrameLayout(context);
    content.setId(android.R.id.tabcontent);
    column.addView(tabs);
    column.addView(content);
    tabHost.addView(column);
    tabHost.setup();
    pager = new ViewPager(context);
    adapter = new TabPagerAdapter(context, tabHost, pager, new TitleInflater(context),
        new TabSelectionListener() {
          @Override
          public void onTabSelected(int position) {
            selected.add(position);
          }
        });
    for (int i = 0; i < pages.length; i++) {
      pages[i] = new View(context);
      adapter.addTab(1015 + i, pages[i]);
    }
  }

  @Test
  public void choosingATabTurnsThePagerToItsPage() {
    assertEquals(3, adapter.getCount());
    tabHost.setCurrentTab(2);
    assertEquals(2, pager.getCurrentItem());
    assertSame(pages[2], tabHost.getCurrentView());
    assertEquals(2, selected.get(selected.size() - 1));
  }

  @Test
  public void swipingToAPageChoosesItsTab() {
    // The pager reports the page that a swipe settles on.
    adapter.onPageSelected(1);
    assertEquals(1, tabHost.getCurrentTab());
    assertEquals(1, pager.getCurrentItem());
    assertSame(pages[1], tabHost.getCurrentView());
    assertEquals(1, selected.get(selected.size() - 1));
  }
}
