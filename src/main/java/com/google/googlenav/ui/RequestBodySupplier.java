package com.google.googlenav.ui;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import geo.LayerContext;
import suggest.ProtoBufSource;

/**
 * Returns the source's current ProtoBuf on every call, with no caching here.
 */
class RequestBodySupplier implements ProtoBufSource {

    final UiHost host;
    final LayerContext source;

    RequestBodySupplier(UiHost ui, LayerContext source) {
        this.host = ui;
        this.source = source;
    }

    @Override
    public ProtoBuf getProtoBuf() {
        return this.source.getProtoBuf();
    }
}
