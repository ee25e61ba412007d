package com.google.googlenav.suggest.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rows of the suggest drop-down: title, detail and icon from the suggestion cursor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SuggestViewAdapterTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  private View rowFor(String query, String detail, String iconId) {
    MatrixCursor cursor = new MatrixCursor(
        new String[] {"_id", "q", "d", "c3", "c4", "c5", "c6", "icon"});
    cursor.addRow(new Object[] {1, query, detail, null, null, null, null, iconId});
    SuggestViewAdapter adapter = new SuggestViewAdapter(null, activity, cursor);
    return adapter.getView(0, null, new FrameLayout(activity));
  }

  @Test
  public void rowShowsQueryDetailAndIcon() {
    View row = rowFor("Cafe Roma", "12 Main St",
        String.valueOf(android.R.drawable.ic_menu_search));
    assertEquals("Cafe Roma", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    TextView detail = (TextView) row.findViewById(android.R.id.text2);
    assertEquals(View.VISIBLE, detail.getVisibility());
    assertEquals("12 Main St", detail.getText().toString());
    assertNotNull(((ImageView) row.findViewById(android.R.id.icon)).getDrawable());
  }

  @Test
  public void detailMatchingTheQueryIsHiddenAndTheTitleGetsTwoLines() {
    View row = rowFor("Cafe", "  cafe ", null);
    TextView title = (TextView) row.findViewById(android.R.id.text1);
    assertEquals(View.GONE, row.findViewById(android.R.id.text2).getVisibility());
    assertEquals(2, title.getMaxLines());

    row = rowFor("Cafe", "", null);
    assertEquals(View.GONE, row.findViewById(android.R.id.text2).getVisibility());
  }

  @Test
  public void rowWithoutTitleShowsItsDetail() {
    View row = rowFor(null, "12 Main St", null);
    TextView detail = (TextView) row.findViewById(android.R.id.text2);
    assertEquals(View.VISIBLE, detail.getVisibility());
    assertEquals("12 Main St", detail.getText().toString());
  }
}
