/*
 * One network request of type 77 carrying a sync message: writeTo sends the message with a size
 * prefix, readFrom parses the reply as a sync response, and onComplete marks the request done and
 * hands any parsed reply to the listener. Requests of this kind are never retried.
 */
package app.places;

import protocol.ProtocolRequest;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SyncProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

public class SyncRequest extends ProtocolRequest {
    private boolean completed = false;
    private ProtoBuf response;
    private ResponseListener listener;
    private ProtoBuf request;

    public SyncRequest(ProtoBuf req) {
        this.request = req;
    }

    @Override
    public int getRequestType() {
        return 77;
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }

    public boolean hasOutput() {
        return true;
    }

    @Override
    public void writeTo(DataOutput out) throws IOException {
        // The DataOutput is cast to an OutputStream, so the transport must pass an object that is
        // both.
        request.outputWithSizeTo((OutputStream) out);
    }

    @Override
    public boolean readFrom(DataInput in) throws IOException {
        response = ProtoBufUtil.readProtoBuf(SyncProtos.SYNC_RESPONSE, in);
        return true;
    }

    @Override
    public void onComplete() {
        // Set before the listener check, so isCompleted turns true even when no reply was parsed
        // or no listener is set.
        completed = true;
        boolean has = response != null;
        if (has && listener != null) {
            listener.onResponse(response);
        }
    }

    public void setListener(ResponseListener l) {
        this.listener = l;
    }

    public boolean isCompleted() {
        return completed;
    }
}
