package app.listing.feedback;

import task.RequestCallback;
import task.TaskRunner;

/**
 * Deletes every listing interaction recorded for one place.
 */
class ClearInteractionsTask extends TaskRunner {

  final InteractionDatabase owner;
  final String docId;

  ClearInteractionsTask(InteractionDatabase owner, RequestCallback requestCallback, String docId) {
    super(requestCallback);
    this.owner = owner;
    this.docId = docId;
  }

  @Override
  public void execute() {
    owner.database.delete("listing_interaction_table", "cDocid= ?", new String[] {docId});
  }
}
