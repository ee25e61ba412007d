package com.google.googlenav.ui.view.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An address row shown through the list adapter: its own layout is inflated and only the lines
 * the item has are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressInfoItemTest {

  @Test
  public void showsOnlyTheLinesTheItemHas() {
    Application context = RuntimeEnvironment.getApplication();
    AddressInfoItem item = new AddressInfoItem(null, null, "1 Main St", null, "Springfield", "q");
    ListItemAdapter adapter = new ListItemAdapter(context, null, Arrays.asList(item), 13);

    View row = adapter.getView(0, null, new FrameLayout(context));

    assertEquals(View.GONE, row.findViewById(R.id.value1).getVisibility());
    assertEquals("1 Main St", ((TextView) row.findViewById(R.id.value2)).getText().toString());
    assertEquals(View.GONE, row.findViewById(R.id.value3).getVisibility());
    assertEquals("Springfield", ((TextView) row.findViewById(R.id.value4)).getText().toString());
  }

  @Test
  public void recycledRowShowsTheNewItemsLines() {
    Application context = RuntimeEnvironment.getApplication();
    AddressInfoItem first = new AddressInfoItem(null, "Home", "1 Main St", "Flat 2", null, "a");
    AddressInfoItem second = new AddressInfoItem(null, null, "9 Elm Rd", null, null, "b");
    ListItemAdapter adapter = new ListItemAdapter(context, null, Arrays.asList(first, second), 13);
    FrameLayout parent = new FrameLayout(context);

    View row = adapter.getView(0, null, parent);
    assertEquals(View.VISIBLE, row.findViewById(R.id.value3).getVisibility());
    View reused = adapter.getView(1, row, parent);

    assertEquals(row, reused);
    assertEquals(View.GONE, reused.findViewById(R.id.value1).getVisibility());
    assertEquals("9 Elm Rd", ((TextView) reused.findViewById(R.id.value2)).getText().toString());
    assertEquals(View.GONE, reused.findViewById(R.id.value3).getVisibility());
  }
}
