/*
 * Task that runs InteractionDatabase.insertPhoneCall off the calling thread. recordPhoneCallAsync
 * creates it with the executor from ExecutorProvider.
 */
package app.listing.feedback;

import task.RequestCallback;
import task.TaskRunner;

class InsertPhoneCallTask extends TaskRunner {

  final InteractionDatabase owner;
  final String docId;
  final String phoneNumber;

  InsertPhoneCallTask(InteractionDatabase owner, RequestCallback requestCallback,
      String docId, String phoneNumber) {
    super(requestCallback);
    this.owner = owner;
    this.docId = docId;
    this.phoneNumber = phoneNumber;
  }

  @Override
  public void execute() {
    owner.insertPhoneCall(docId, phoneNumber);
  }
}
