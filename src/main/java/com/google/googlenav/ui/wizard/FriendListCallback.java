/*
 * Receives FriendListScreen's outcomes: onCancel on a back press, and onResult with the tapped
 * friend's proto.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public interface FriendListCallback {
    void onCancel();
    void onResult(ProtoBuf result);
}
