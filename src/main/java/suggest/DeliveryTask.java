/*
 * Delayed task started by QueryProvider.scheduleDelivery; when it runs, it hands its stored list
 * to the owner's deliver as cached.
 */
package suggest;

import task.RequestCallback;
import task.RequestTask;

class DeliveryTask extends RequestTask {

  final QueryProvider owner;
  final SuggestionList result;

  DeliveryTask(QueryProvider owner, RequestCallback delegate, SuggestionList result) {
    super(delegate);
    this.owner = owner;
    this.result = result;
  }

  @Override
  protected void execute() {
    owner.deliver(result, true);
  }
}
