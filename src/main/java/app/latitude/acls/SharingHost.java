/*
 * Operations the ACL classes need from their container: picker launch and close, request queueing,
 * parsing audiences from a response, starting an activity and clearing pending settings.
 */
package app.latitude.acls;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.wizard.PickerResultListener;

import protocol.ProtocolRequest;

import java.util.List;

public interface SharingHost {

  void startWizard(List audience, PickerResultListener listener);

  void closeWizard();

  /**
   * Backs AclsPresenter.isSharing.
   */
  boolean hasChanges();

  void executeRequest(ProtocolRequest request);

  List parseAcls(ProtoBuf response);

  void startActivity(Class target);

  void clearPending();
}
