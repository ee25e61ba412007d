package com.google.googlenav.ui.view.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Views of this package that build their children from the app's own layouts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InflatedViewsTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  @Test
  public void overlayInAudiencePickerHoldsMessageAndProgress() {
    View picker = activity.getLayoutInflater().inflate(R.layout.plusone_audience_wizard, null);
    View overlay = picker.findViewById(R.id.overlay);
    assertTrue(overlay instanceof ModalOverlay);
    assertTrue(overlay.findViewById(R.id.modal_overlay_message) instanceof TextView);
    assertTrue(overlay.findViewById(R.id.modal_overlay_progress) instanceof ProgressBar);
  }

  @Test
  public void transitLinePageHoldsTwoLineViewsWithTheirTimeTables() {
    View page = activity.getLayoutInflater().inflate(R.layout.transit_line_page, null);
    for (int id : new int[] {R.id.pinned_view, R.id.whole_view}) {
      TransitLineView line = (TransitLineView) page.findViewById(id);
      assertTrue(line.findViewById(R.id.schematic_view) instanceof LineDialogSchematicView);
      assertTrue(line.findViewById(R.id.time_table_scroll) instanceof ScrollView);
    }
  }

  @Test
  public void suggestionRowShowsBothLinesOfTheCursor() {
    MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "line1", "line2"});
    cursor.addRow(new Object[] {1, "Pizza", "Pizza near you"});
    SuggestionCursorAdapter adapter = new SuggestionCursorAdapter(activity, cursor);
    View row = adapter.getView(0, null, new FrameLayout(activity));
    assertEquals("Pizza", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    assertEquals("Pizza near you",
        ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
  }
}
