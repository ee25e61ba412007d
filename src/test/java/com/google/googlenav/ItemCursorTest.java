package com.google.googlenav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cursor reads the current tab's rows from the owner's features. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ItemCursorTest {

  private final Place a = new Place(null, "a", (byte) 0);
  private final Place b = new Place(null, "b", (byte) 0);
  private final Place c = new Place(null, "c", (byte) 0);
  private final List features = Arrays.asList(a, b, c);

  private ItemCursor cursor() {
    PointIndex first = new PointIndex(new int[] {2, 0}, 1, -1, "First",
        new String[] {"Name", "Sub"}, new int[] {10, 20});
    PointIndex second = new PointIndex(new int[] {1}, -1, -1, "Second",
        new String[] {"X", "Y"}, new int[] {5});
    return new ItemCursor(new FeatureSet(features), new PointIndex[] {first, second},
        Collections.emptyList(), Collections.emptyList(), 3);
  }

  @Test
  public void rowsOfTheCurrentTabMapToTheOwnersFeatures() {
    ItemCursor cursor = cursor();
    assertEquals(2, cursor.getCurrentSize());
    assertSame(c, cursor.getItemAt(0));
    assertSame(a, cursor.getItemAt(1));

    cursor.selectTab(0);
    assertEquals(1, cursor.getSelectedIndex());
    assertSame(a, cursor.getCurrentItem());

    // A tab without a row to start at starts at its first.
    cursor.selectTab(1);
    assertEquals(0, cursor.getSelectedIndex());
    assertSame(b, cursor.getCurrentItem());
  }

  @Test
  public void titleSubtitleAndColumnsComeFromTheFirstTab() {
    ItemCursor cursor = cursor();
    cursor.selectTab(1);
    assertEquals("First", cursor.getTitle());
    assertEquals("Sub", cursor.getSubtitle());
    assertArrayEquals(new int[] {10, 20}, cursor.getColumnWidths());
  }
}
