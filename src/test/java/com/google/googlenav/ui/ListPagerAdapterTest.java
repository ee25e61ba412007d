package com.google.googlenav.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.placepage.ActionCard;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Action cards shown in a pager, which snaps to a page once a drag passes the middle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListPagerAdapterTest {
  private ViewPager pager;
  private ListPagerAdapter adapter;

  private static ActionCard card() {
    return new ActionCard() {
      @Override
      public View buildView() {
        return new View(RuntimeEnvironment.getApplication());
      }
    };
  }

  @Before
  public void setUp() {
    pager = new ViewPager(RuntimeEnvironment.getApplication());
    adapter = new ListPagerAdapter(pager);
    List cards = new ArrayList();
    for (int i = 0; i < 3; i++) {
      cards.add(card());
    }
    adapter.setItems(cards);
  }

  @Test
  public void cardsBecomePagesOfThePager() {
    assertEquals(3, adapter.getCount());
    // The current page and its neighbour are built.
    assertEquals(2, pager.getChildCount());
    adapter.setItems(null);
    assertEquals(0, adapter.getCount());
  }

  @Test
  public void growingOffsetNearTheMiddleSnapsForward() {
    adapter.onPageScrolled(0, 0.3f, 0);
    adapter.onPageScrolled(0, 0.45f, 0);
    assertEquals(0, pager.getCurrentItem());
    adapter.onPageScrolled(0, 0.5f, 0);
    assertEquals(1, pager.getCurrentItem());
  }

  @Test
  public void shrinkingOffsetNearTheMiddleSnapsBack() {
    pager.setCurrentItem(2);
    adapter.onPageScrolled(1, 0.55f, 0);
    adapter.onPageScrolled(1, 0.5f, 0);
    assertEquals(1, pager.getCurrentItem());
  }

  @Test
  public void oneSnapPerGestureUntilThePagerIsIdle() {
    adapter.onPageScrolled(0, 0.45f, 0);
    adapter.onPageScrolled(0, 0.5f, 0);
    adapter.onPageScrolled(1, 0.45f, 0);
    adapter.onPageScrolled(1, 0.5f, 0);
    assertEquals(1, pager.getCurrentItem());
    adapter.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
    adapter.onPageScrolled(1, 0.45f, 0);
    adapter.onPageScrolled(1, 0.5f, 0);
    assertEquals(2, pager.getCurrentItem());
  }
}
