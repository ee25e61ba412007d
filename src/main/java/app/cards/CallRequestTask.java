/*
 * Task started by CallConfirmListener. It dismisses the active follow-up question and, when a
 * requester exists, refreshes the place with the flag set to true.
 */
package app.cards;

import task.RequestCallback;
import task.TaskRunner;

class CallRequestTask extends TaskRunner {
   final CallConfirmListener confirmer;

   CallRequestTask(CallConfirmListener confirmer, RequestCallback runAfter) {
      super(runAfter);
      this.confirmer = confirmer;
   }

   @Override
   public void execute() {
      confirmer.owner.session.getFollowUpManager().dismissActiveQuestion();
      if (confirmer.owner.requester != null) {
         confirmer.owner.requester.refreshPlace(confirmer.owner.session, true);
      }
   }
}
