/*
 * Receives the result sub-message of a response when one arrived.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public interface ProtoResultListener {
    void onResult(ProtoBuf protoBuf);
}
