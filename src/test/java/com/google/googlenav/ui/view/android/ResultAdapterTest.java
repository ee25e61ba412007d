package com.google.googlenav.ui.view.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.ResultItem;
import com.google.googlenav.SourceLink;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A result row of a search result's popup opens its source only when the source has an address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResultAdapterTest {

  @Test
  public void onlyRowsWithASourceAddressAreEnabled() {
    ResultAdapter adapter = new ResultAdapter(null, RuntimeEnvironment.getApplication(), List.of(
        new ResultItem("no source", null),
        new ResultItem("source without address", new SourceLink("Guide", "")),
        new ResultItem("linked", new SourceLink("Guide", "http://example.com/review"))));

    assertFalse(adapter.isEnabled(0));
    assertFalse(adapter.isEnabled(1));
    assertTrue(adapter.isEnabled(2));
  }
}
