/*
 * Sends one location to share, with a title and an optional subtitle and address, as a protocol
 * request. writeTo builds the request proto, readFrom records the status and the response payload,
 * and onComplete passes both to the callback when one was given.
 */
package com.google.googlenav.friend;

import app.proto.core.ProtoTypesCore;
import protocol.ProtocolRequest;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ShareLocationProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

public class ShareLocationRequest extends ProtocolRequest {
    private final ShareLocationCallback callback;
    private final int latitude;
    private final int longitude;
    private boolean succeeded;
    private final String title;
    private ProtoBuf response;
    private final String address;
    private final String subtitle;

    public ShareLocationRequest(int latitude, int longitude, String title, String subtitle, String address, ShareLocationCallback callback) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        this.subtitle = subtitle;
        this.address = address;
        this.callback = callback;
    }

    @Override
    public int getRequestType() {
        return 116;
    }

    @Override
    public void writeTo(DataOutput out) throws IOException {
        ProtoBuf request = new ProtoBuf(ShareLocationProtos.REQUEST);
        ProtoBuf latlng = new ProtoBuf(ProtoTypesCore.coreTypeA);
        // Both coordinates are multiplied by 10 in int arithmetic, so 37422000 is sent as
        // 374220000. Inputs must stay within ±214748364 for the product to fit in an int.
        int lat = this.latitude * 10;
        int lng = this.longitude * 10;
        latlng.setInt(1, lat);
        latlng.setInt(2, lng);
        request.setProtoBuf(1, latlng);
        // The title is always set; subtitle and address are left out when null.
        request.setString(2, this.title);
        if (this.subtitle != null) {
            request.setString(3, this.subtitle);
        }
        if (this.address != null) {
            request.setString(4, this.address);
        }
        request.outputWithSizeTo((OutputStream) out);
    }

    @Override
    public boolean readFrom(DataInput in) throws IOException {
        ProtoBuf proto = ProtoBufUtil.readProtoBuf(ShareLocationProtos.RESPONSE, in);
        // A missing status reads as -1, which leaves succeeded false.
        int status = ProtoBufUtil.getInt(proto, 1, -1);
        this.response = proto.getProtoBuf(2);
        // Only status 0 sets succeeded, and no branch resets it to false. The payload is stored
        // whatever the status.
        switch (status) {
            case 0:
                this.succeeded = true;
                break;
        }
        return true;
    }

    @Override
    public void onComplete() {
        // The callback is optional; without one the result is dropped.
        if (this.callback != null) {
            this.callback.onResult(this.succeeded, this.response);
        }
    }
}
