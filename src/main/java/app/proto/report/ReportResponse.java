/*
 * Protocol request of type 97 that sends an id plus an optional string copied from field 5 of the
 * given ProtoBuf, then reads an integer status from the response. onComplete logs success or the
 * error code and passes the outcome to the callback; onFailure only calls onError.
 */
package app.proto.report;

import protocol.ProtocolRequest;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ReportProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import log.UserEventReporter;

/**
 * Sends a report for an id and reads back the resulting status code.
 */
public class ReportResponse extends ProtocolRequest {
	private boolean succeeded;
	private ProtoBuf response;
	private final long id;
	private int errorCode;
	private ReportCallback callback;

	public ReportResponse(final long id, final ProtoBuf response,
			final ReportCallback cb) {
		this.id = id;
		this.response = response;
		succeeded = false;
		callback = cb;
	}

	@Override
	public int getRequestType() {
		return 97;
	}

	@Override
	public void writeTo(final DataOutput out) throws IOException {
		final ProtoBuf pb = new ProtoBuf(ReportProtos.REPORT_REQUEST);
		pb.setLong(1, id);
		// Field 5 is optional; without it the request carries only the id.
		if (response.has(5)) {
			pb.setString(2, response.getString(5));
		}
		pb.outputWithSizeTo((OutputStream) out);
	}

	@Override
	public boolean readFrom(final DataInput in) throws IOException {
		final ProtoBuf resp = ProtoBufUtil.readProtoBuf(ReportProtos.REPORT_RESPONSE, in);
		// A response without field 1 counts as failure with errorCode -1, which onComplete then
		// logs without a number.
		if (!resp.has(1)) {
			succeeded = false;
			errorCode = -1;
		} else {
			errorCode = resp.getInt(1);
			succeeded = (errorCode == 0);
		}
		// This returns true even for a failed status, because the outcome is carried by succeeded.
		return true;
	}

	@Override
	public boolean isImmediate() {
		return false;
	}

	@Override
	public void onComplete() {
		// Log the outcome of the request
		final String errorEventDetails = "e" + ((errorCode != -1) ? ("=" + errorCode) : "");
		
		// For example, errorCode 3 logs "e=3" and a missing status logs "e", while success logs
		// "s".
		UserEventReporter.logEventWithDetail(85, "dr", (succeeded ? "s" : errorEventDetails));

		if (callback != null) {
			callback.onResult(succeeded);
		}
	}

	@Override
	public void onFailure() {
		if (callback != null) {
			callback.onError();
		}
	}
}
