/*
 * Handles a review fetch response. It first refreshes any visible wizard, then shows an error
 * message on a null response, or shows the place details parsed from the response.
 */
package app.layer;

import com.google.googlenav.Place;
import com.google.googlenav.ResponseListener;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.wizard.BackState;

class ReviewResponseHandler implements ResponseListener {
    final DetailsLayer owner;

    ReviewResponseHandler(DetailsLayer owner) {
      this.owner = owner;
    }

	@Override
  public void onResponse(String url, ProtoBuf response) {
    owner.host.getWizardManager().refreshIfVisible();
      if (response == null) {
        owner.host.showMessage(StringResources.getString(487));
      } else {
          // Back state 41, carrying this handler, is pushed before the details are shown, so the
          // details sit above it on the stack.
          owner.host.getBackStack().push(new BackState(41,
                                            this));
        Place details = Place.fromProto(response);
        owner.host.getWizardManager().showPlaceDetails(details);
      }
  }
}
