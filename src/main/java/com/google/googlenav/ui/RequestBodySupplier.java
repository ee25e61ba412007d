/*
 * Supplies a proto for a layer context's current view, which PointCodec encodes from the request's
 * center, the visible width and bottom computed for that request, and its zoom level.
 */
package com.google.googlenav.ui;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import geo.LayerContext;
import geo.PointCodec;
import geo.RouteRequest;
import suggest.ProtoBufSource;

class RequestBodySupplier implements ProtoBufSource {

    final UiHost host;
    final LayerContext source;

    RequestBodySupplier(UiHost ui, LayerContext source) {
        this.host = ui;
        this.source = source;
    }

    @Override
    public ProtoBuf getProtoBuf() {
        // The map's view as search requests send it: its center, visible size and zoom.
        RouteRequest view = this.source.getRequest();
        // Width and bottom are computed for this same request, so all four values describe one
        // view.
        return PointCodec.writePointWithAccuracy(view.getCenter(),
            this.source.getVisibleWidthFor(view), this.source.getVisibleBottomFor(view),
            view.getZoom().getLevel());
    }
}
