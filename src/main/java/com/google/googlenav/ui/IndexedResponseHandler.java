/*
 * Response listener that first cancels the host's pending request. It then shows the ratings of
 * the returned place, using the stored index and action and with the stored selectable flag
 * applied, or shows a canned message when no proto came back.
 */
package com.google.googlenav.ui;

import com.google.googlenav.Place;
import com.google.googlenav.ResponseListener;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;

class IndexedResponseHandler implements ResponseListener {

    final UiHost host;
    final boolean selectable;
    final int index;
    final String action;

    IndexedResponseHandler(UiHost ui, boolean selectable, int index, String action) {
        this.host = ui;
        this.selectable = selectable;
        this.index = index;
        this.action = action;
    }

    @Override
    public void onResponse(String searchUrl, ProtoBuf proto) {
        this.host.cancelPending();
        // A null proto skips place building, and the text of string resource 1035 is shown
        // instead.
        if (proto != null) {
            Place place = Place.fromProto(proto);
            place.setSelectable(this.selectable);
            this.host.showRatings(place, this.index, this.action);
            return;
        }
        this.host.showMessage(StringResources.getString(1035));
    }
}
