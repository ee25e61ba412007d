/*
 * Merges a fetched place-details response into an existing place. New attributes from field 158
 * are added, attribute 76 also sets the route info, and the place is marked fetched and refreshed
 * in the owner. The view is redrawn only if something changed and the place is still the selected
 * one.
 */
package app.layer;

import com.google.googlenav.DirectionsPlaces;
import com.google.googlenav.FetchState;
import com.google.googlenav.Place;
import com.google.googlenav.ResponseListener;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import directions.DirectionsRequestor;

class FetchResponseHandler implements ResponseListener {
	final DetailsLayer owner;
    private final Place item;

    FetchResponseHandler(DetailsLayer owner, Place item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
    public void onResponse(String url, ProtoBuf response) {
      boolean attributesUpdated = false;
      // A null response leaves the fetch state and the view untouched.
      if (response != null) {
        // go thru the response and apply all the new attributes except those
        // already fetched
        int attributesCount = response.getCount(158);
        for (int i = 0; i < attributesCount; i++) {
          ProtoBuf attribute = response.getProtoBuf(158, i);
          int attributeId = attribute.getInt(1);
          // Attributes whose id the place already has are skipped, so existing values win over the
          // response.
          if (item.getAttribute(attributeId) == null) {
            item.addAttribute(attribute);
            if (attributeId == 76) {
              item.getRouteInfo().set(
                  DirectionsPlaces.fromProto(attribute).withMode(DirectionsRequestor.DEFAULT_MODE));
            }
            attributesUpdated = true;
          }
        }

        item.setFetchState(FetchState.FETCHED);
        owner.refreshPlace(item, false);

        if (attributesUpdated) {
          // make sure the UI is up to date.
          Place displayed = (Place) owner.getContainer().getSelectedFeature();
          // Ids are compared with equals, so a different selected place is not redrawn.
          if (displayed != null && displayed.getId().equals(item.getId())) {
        owner.updateView();
          }
        }
      }
    }
}
