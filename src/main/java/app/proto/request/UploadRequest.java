/*
 * Protocol request of type 134 that uploads a list of byte arrays as repeated field 1 and reports
 * the status from the response to a ResultCallback.
 */
package app.proto.request;

import protocol.ProtocolRequest;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SyncProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class UploadRequest extends ProtocolRequest {
	private final ProtoBuf payload;
	private final ResultCallback callback;
	private int status;

	public UploadRequest(final List updates, final ResultCallback cb) {
		// Defaults to 1, so a response lacking field 1 reports the same status as onFailure.
		status = 1;
		payload = new ProtoBuf(SyncProtos.UPLOAD_REQUEST);
		// Every element must be a byte[], since any other type throws ClassCastException in the
		// constructor; an empty list sends a request with no updates.
		for (final Object object : updates) {
			final byte[] update = (byte[]) object;
			payload.addBytes(1, update);
		}
		callback = cb;
	}

	@Override
	public int getRequestType() {
		return 134;
	}

	@Override
	public void writeTo(final DataOutput out) throws IOException {
		payload.outputWithSizeTo((OutputStream) out);
	}

	@Override
	public boolean readFrom(final DataInput in) throws IOException {
		final ProtoBuf resp = ProtoBufUtil.readProtoBuf(SyncProtos.UPLOAD_RESPONSE, in);
		if (resp.has(1)) {
			status = resp.getInt(1);
		}
		return true;
	}

	@Override
	public boolean isImmediate() {
		return false;
	}

	@Override
	public void onComplete() {
		if (callback != null) {
			callback.onResult(status);
		}
	}

	@Override
	public void onFailure() {
		if (callback != null) {
			callback.onResult(1);
		}
	}
}
