package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.wizard.LocationSettings;
import app.wizard.StageWizard;
import app.wizard.WizardCompletion;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.view.dialog.WebInfoDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stage wizard on the started map screen, for a user who reports the location but does not
 * share it: it skips the welcome and asks for the opt-in; consenting saves the settings and ends
 * the wizard, whose completion receives them.
 */
@RunWith(RobolectricTestRunner.class)
public class StageWizardJobTest {

  @Test
  public void consentingToTheOptInFinishesWithTheSettings() throws Exception {
    MapsActivity maps = AppStart.openMaps(null).get();
    List<Object> events = new CopyOnWriteArrayList<Object>();
    LocationSettings settings = new LocationSettings() {
      @Override
      public boolean isReportingEnabled() {
        return true;
      }

      @Override
      public boolean isSharingEnabled() {
        return false;
      }

      @Override
      public void setReportingEnabled(boolean enabled) {
      }

      @Override
      public void save() {
        events.add("saved");
      }
    };
    StageWizard wizard = new StageWizard(maps.getController().getWizardManager());
    wizard.start(null, settings, new WizardCompletion() {
      @Override
      public void cancel() {
        events.add("cancelled");
      }

      @Override
      public void finish(LocationSettings finished) {
        events.add(finished);
      }
    });

    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(WebInfoDialog.class) != null));
    FriendsListJobTest.shown(WebInfoDialog.class).findViewById(R.id.primary).performClick();

    assertEquals(Arrays.asList("saved", settings), events);
    assertFalse(wizard.isShowing());
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(WebInfoDialog.class) == null));
  }
}
