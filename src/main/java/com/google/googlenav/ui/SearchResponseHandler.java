/*
 * Response listener that cancels the host's pending request. It then shows the returned place at
 * the stored index with the stored selectable flag applied, or shows a canned message when no
 * proto arrived.
 */
package com.google.googlenav.ui;

import com.google.googlenav.Place;
import com.google.googlenav.ResponseListener;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;

class SearchResponseHandler implements ResponseListener {

    final UiHost host;
    final boolean selectable;
    final int index;

    SearchResponseHandler(UiHost ui, boolean selectable, int index) {
        this.host = ui;
        this.selectable = selectable;
        this.index = index;
    }

    @Override
    public void onResponse(String searchUrl, ProtoBuf proto) {
        this.host.cancelPending();
        // A null proto shows the text of string resource 1035 instead of a place.
        if (proto != null) {
            Place place = Place.fromProto(proto);
            place.setSelectable(this.selectable);
            this.host.showPlace(place, this.index);
            return;
        }
        this.host.showMessage(StringResources.getString(1035));
    }
}
