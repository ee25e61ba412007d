/*
 * Maps the audience dialog's buttons onto the host. Confirming opens the friend picker preloaded
 * with the other audience and wired to the first-option listener. The second audience click opens
 * it with the audience list and the second-option listener. The first audience click opens the
 * Latitude settings screen, and dismissing closes the wizard.
 */
package app.latitude.acls;

import com.google.googlenav.settings.LatitudeSettingsActivity;
import com.google.googlenav.ui.view.dialog.AudienceActions;
import com.google.googlenav.ui.view.dialog.AudienceProvider;

final class SharingDialogListener implements AudienceActions {

  final SharingHost host;
  final DialogProvider provider;
  final AudienceProvider acls;

  SharingDialogListener(SharingHost host, DialogProvider provider,
      AudienceProvider acls) {
    this.host = host;
    this.provider = provider;
    this.acls = acls;
  }

  @Override
  public void onAddPeople() {
    host.clearPending();
  }

  @Override
  public void onConfirmAudience() {
    host.startWizard(acls.getOtherAudience(), new FirstOptionWizardListener(
            this));
  }

  @Override
  public void onSecondAudienceClick() {
    host.startWizard(acls.getAudience(),
        new SecondOptionWizardListener(this));
  }

  @Override
  public void onFirstAudienceClick() {
    host.startActivity(LatitudeSettingsActivity.class);
  }

  @Override
  public void onDismiss() {
    host.closeWizard();
  }
}
