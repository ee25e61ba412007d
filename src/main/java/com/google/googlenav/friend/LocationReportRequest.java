/*
 * Sends a batch of location reports, with a list of ids alongside them, as one immediate request
 * that is never retried, and exposes the outcome as a FriendListResult. writeTo nests a
 * REPORT_BATCH inside a REPORT_REQUEST. readFrom stores the whole response and marks success only
 * for status 0; for any other status it passes the mode from the response's field 2 to
 * AuthSession. Each getResult call builds a new FriendListResult from the stored response.
 */
package com.google.googlenav.friend;

import app.login.AuthSession;
import app.proto.core.ReportProtoTypes;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.reporting.LocationReport;
import com.google.wireless.googlenav.proto.j2me.FriendServiceProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import protocol.ProtocolResultRequest;

public class LocationReportRequest extends ProtocolResultRequest {
    private boolean succeeded;
    private ProtoBuf response;
    private final List reports;
    private final List reportIds;

    @Override
    public Object getResult() {
        // Delegates to toResult, so readFrom must have run before this is called.
        return toResult();
    }

    public LocationReportRequest(List reports, List reportIds) {
        this.reports = reports;
        this.reportIds = reportIds;
    }

    @Override
    public int getRequestType() {
        return 121;
    }

    @Override
    public boolean isImmediate() {
        return true;
    }

    @Override
    public void writeTo(DataOutput out) throws IOException {
        ProtoBuf request = new ProtoBuf(FriendServiceProtos.REPORT_REQUEST);
        ProtoBuf reportProto = new ProtoBuf(ReportProtoTypes.REPORT_BATCH);
        // Each report becomes one entry of repeated field 1, in list order.
        for (LocationReport report : (List<LocationReport>) this.reports) {
            reportProto.addProtoBuf(1, report.toProtoBuf());
        }
        // Fields 3 and 5 carry fixed values that do not depend on the reports.
        reportProto.addInt(3, 4);
        // The ids are unboxed, so a null element throws NullPointerException.
        for (Long id : (List<Long>) this.reportIds) {
            reportProto.addLong(4, id.longValue());
        }
        reportProto.setInt(5, 2);
        request.addProtoBuf(1, reportProto);
        request.outputWithSizeTo((OutputStream) out);
    }

    @Override
    public boolean readFrom(DataInput in) throws IOException {
        this.response = ProtoBufUtil.readProtoBuf(FriendServiceProtos.REPORT_RESPONSE, in);
        // A missing status reads as -1, which falls to the default branch and counts as failure.
        int status = ProtoBufUtil.getInt(this.response, 1, -1);
        int mode = ProtoBufUtil.getInt(this.response.getProtoBuf(2), 1, -1);
        switch (status) {
            case 0:
                this.succeeded = true;
                break;
            default:
                this.succeeded = false;
                // The mode is passed to AuthSession only when the status is non-zero.
                AuthSession.getInstance().setMode(mode);
                break;
        }
        return true;
    }

    public FriendListResult toResult() {
        FriendListResult result = new FriendListResult();
        result.succeeded = this.succeeded;
        // Reads field 3 of the stored response, so readFrom must have run first.
        result.data = this.response.getProtoBuf(3);
        return result;
    }

    @Override
    public boolean shouldRetry() {
        // Failures are not retried; they show up as succeeded being false in the result.
        return false;
    }
}
