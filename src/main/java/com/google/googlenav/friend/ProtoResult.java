/*
 * Pairs a success flag with the response proto it came from; data may be null.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public class ProtoResult {
    public final boolean succeeded;
    public final ProtoBuf data;

    public ProtoResult(boolean succeeded, ProtoBuf data) {
        this.succeeded = succeeded;
        this.data = data;
    }
}
