/*
 * Receives ShareLocationRequest's outcome: whether the status was 0, plus the response's field 2
 * proto.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public interface ShareLocationCallback {
    void onResult(boolean succeeded, ProtoBuf response);
}
