/*
 * Response listener that cancels the host's pending request, caches the proto under its search
 * URL, and shows the place parsed from it at index 0.
 */
package com.google.googlenav.ui;

import com.google.googlenav.Place;
import com.google.googlenav.ResponseListener;
import com.google.googlenav.common.io.protocol.ProtoBuf;

class ProtoResponseHandler implements ResponseListener {

    final UiHost host;

    ProtoResponseHandler(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void onResponse(String searchUrl, ProtoBuf proto) {
        this.host.cancelPending();
        this.host.getCache().put(searchUrl, proto);
        this.host.showPlace(Place.fromProto(proto), 0);
    }
}
