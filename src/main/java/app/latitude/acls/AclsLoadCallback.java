/*
 * Handles the reply to the audience-load request started by AclsPresenter.loadAcls. On success it
 * parses field 2 into the visible audience and field 1 into the other audience, then asks the
 * presenter to refresh. On failure it shows a toast.
 */
package app.latitude.acls;

import android.widget.Toast;

import com.google.googlenav.FinishListener;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.TextFormatter;

class AclsLoadCallback implements FinishListener {

  final AclsPresenter owner;

  AclsLoadCallback(AclsPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onFinished(boolean status, ProtoBuf result) {
    if (status) {
      owner.setAudience(owner.host.parseAcls(result.getProtoBuf(2)));
      owner.setOtherAudience(owner.host.parseAcls(result.getProtoBuf(1)));
      // refreshDialog acts only once both lists differ from the presenter's placeholder, so both
      // setters must run first.
      owner.refreshDialog();
    } else {
      TextFormatter.showToast("Couldn't load your ACLS", Toast.LENGTH_LONG);
    }
  }
}
