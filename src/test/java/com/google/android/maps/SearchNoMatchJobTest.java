package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.dialog.SuggestDialog;
import com.google.googlenav.ui.wizard.BackActionStack;
import com.google.googlenav.ui.wizard.WizardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A search that matches none of the server's places: the map screen shows the app's own message
 * for a search without places, and no results layer; from the area search dialog, that answer
 * also ends the waiting step that was open.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNoMatchJobTest {

  @Test
  public void aQueryWithoutMatchShowsTheNoResultsMessage() throws Exception {
    MapsActivity maps = AppStart.openMaps(null).get();
    UiHost host = maps.getController();
    SearchJobTest.openSearch(maps).setQuery("xyzzy", true);
    assertTrue(AppStart.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));

    assertEquals(StringResources.getString(1543), ShadowToast.getTextOfLatestToast());
    assertNull(host.getLayerManager().getSearchLayer());

    // The same query from the area search dialog, while a waiting step is open, ends that step.
    WizardManager wizard = host.getWizardManager();
    wizard.startStep("Waiting", null, BackActionStack.EMPTY, 0L, false);
    SuggestDialog area = new SuggestDialog(wizard);
    area.show();
    ((TextView) area.findViewById(R.id.suggestView)).setText("xyzzy");
    area.findViewById(R.id.button2).performClick();

    assertTrue(AppStart.idleUntil(() -> !wizard.getPanels().hasErrorPanelOpen()));
  }
}
