/*
 * Phone call listener that CallConfirmListener passes to placeCall; its finish callback has an
 * empty body, so call completion triggers nothing here.
 */
package app.cards;

import com.google.googlenav.PhoneCallListener;

class NoOpCallback implements PhoneCallListener {
   final CallConfirmListener confirmer;

   NoOpCallback(CallConfirmListener confirmer) {
      this.confirmer = confirmer;
   }

   @Override
   public void onCallFinished(long id, boolean addedPhoneNum) {
   }
}
