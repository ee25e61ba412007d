/*
 * Sends a single integer id wrapped in a core token message, then passes field 3 of the response
 * to a listener. readFrom reports any nonzero code to AuthSession but stores field 3 either way.
 * onComplete notifies the listener only when both the listener and the stored sub-message are
 * non-null.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ProtoTypesLatitude;
import app.login.AuthSession;
import app.proto.core.ProtoTypesCore;
import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

public class ProtoResultRequest extends ProtocolRequest {
    private final ProtoResultListener listener;
    private final int id;
    private ProtoBuf response;

    public ProtoResultRequest(ProtoResultListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public int getRequestType() {
        return 111;
    }

    @Override
    public void writeTo(DataOutput output) throws IOException {
        ProtoBuf request = new ProtoBuf(ProtoTypesLatitude.protoResultRequest);
        ProtoBuf token = new ProtoBuf(ProtoTypesCore.coreTypeAF);
        request.setProtoBuf(1, token);
        // The id goes into field 1 of the token attached as field 1 of the request.
        token.setInt(1, this.id);
        request.outputWithSizeTo((OutputStream) output);
    }

    @Override
    public boolean readFrom(DataInput input) throws IOException {
        ProtoBuf result = ProtoBufUtil.readProtoBuf(ProtoTypesLatitude.protoResultResponse, input);
        int code = ProtoBufUtil.getInt(result, 1, -1);
        int error = ProtoBufUtil.getInt(result.getProtoBuf(2), 1, -1);
        switch (code) {
            case 0:
                // A zero code needs no extra handling; the result is taken below.
                break;
            default:
                // A missing code (-1) or error code is passed to setMode, but processing
                // continues.
                AuthSession.getInstance().setMode(error);
                break;
        }
        // Taken whatever the code was, so a failed response that carries field 3 still reaches the
        // listener.
        this.response = result.getProtoBuf(3);
        return true;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (this.listener != null && this.response != null) {
            this.listener.onResult(this.response);
        }
    }
}
