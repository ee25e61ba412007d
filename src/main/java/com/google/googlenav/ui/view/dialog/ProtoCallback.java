/*
 * Callbacks that the profile dialog's buttons invoke. approve and reject take the session proto,
 * confirm takes start and end times plus a place proto, and onAction and dismiss take no
 * arguments.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.wizard.DrawableListener;

public interface ProtoCallback {

    void onResponse(ProtoBuf doc);

    void approve(ProtoBuf doc);

    void confirm(long start, long end, ProtoBuf doc);

    void onError(String message, DrawableListener imageListener);

    void reject(ProtoBuf doc);

    void onReady();

    void onAction();

    void dismiss();

}
