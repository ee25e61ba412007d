/*
 * Holds the two audience lists the sharing dialog reads, and both start as one shared empty
 * placeholder list. loadAcls queues a request through the host, and its callback fills both lists
 * and then calls refreshDialog. refreshDialog updates the dialog only after both lists have been
 * replaced. isSharing defers to the host's change flag.
 */
package app.latitude.acls;

import com.google.common.collect.Lists;
import com.google.googlenav.MatchResult;
import com.google.googlenav.ui.view.dialog.AudienceDialogListener;
import com.google.googlenav.ui.view.dialog.AudienceProvider;

import java.util.List;

class AclsPresenter implements AudienceProvider {

  final SharingHost host;

  private final DialogProvider dialogProvider;
  /**
   * refreshDialog compares against this placeholder by identity, so an empty list parsed from the
   * server still counts as loaded.
   */
  private final List emptyList = Lists.newArrayList();

  private List visibleAcls = emptyList;
  private List hiddenAcls = emptyList;

  AclsPresenter(SharingHost host, DialogProvider dialogProvider) {
    this.host = host;
    this.dialogProvider = dialogProvider;
  }

  public void loadAcls() {
    host.executeRequest(new MatchResult(new AclsLoadCallback(this)));
  }

  @Override
  public List getAudience() {
    return visibleAcls;
  }

  @Override
  public void setAudience(List visibleAcls) {
    this.visibleAcls = visibleAcls;
  }

  @Override
  public List getOtherAudience() {
    return hiddenAcls;
  }

  @Override
  public void setOtherAudience(List hiddenAcls) {
    this.hiddenAcls = hiddenAcls;
  }

  @Override
  public boolean isSharing() {
    return host.hasChanges();
  }

  // Refreshes the dialog only once both audiences have been loaded.
  final void refreshDialog() {
    if (visibleAcls != emptyList && hiddenAcls != emptyList) {
      // A closed or absent dialog yields null, and then neither refresh nor showContent runs.
      AudienceDialogListener dialog = dialogProvider.getDialog();
      if (dialog != null) {
        dialog.refreshAudiences();
        dialog.showContent();
      }
    }
  }
}
