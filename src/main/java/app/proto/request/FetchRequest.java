/*
 * Protocol request of type 133 built from a place item's last access time, which collects the
 * returned byte bodies and names. The status read from field 1 chooses the callback: 0 hands over
 * both lists, any other value goes to onResult, and a transport failure reports 1.
 */
package app.proto.request;

import protocol.ProtocolRequest;

import app.places.PlaceItem;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SyncProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class FetchRequest extends ProtocolRequest {
	private final ProtoBuf payload;
	private final FetchCallback callback;
	private int responseType;
	private final List bodies;
	private final List names;

	private FetchRequest(final ProtoBuf pb, final FetchCallback cb) {
		super();
		// Starts at 1 so that a response without field 1 is reported through onResult(1), the same
		// as a failure.
		responseType = 1;
		bodies = Lists.newArrayList();
		names = Lists.newArrayList();
		payload = pb;
		callback = cb;
	}

	public static FetchRequest create(final PlaceItem pi,
			final FetchCallback cb) {
		final ProtoBuf ref = new ProtoBuf(SyncProtos.FETCH_REQUEST);
		final ProtoBuf req = new ProtoBuf(SyncProtos.FETCH_ITEM);
		req.setLong(1, pi.getLastAccessTime());
		ref.addProtoBuf(1, req);
		return new FetchRequest(ref, cb);
	}

	@Override
	public int getRequestType() {
		return 133;
	}

	@Override
	public void writeTo(final DataOutput out) throws IOException {
		payload.outputWithSizeTo((OutputStream) out);
	}

	@Override
	public boolean readFrom(final DataInput in) throws IOException {
		final ProtoBuf resp = ProtoBufUtil.readProtoBuf(SyncProtos.FETCH_RESPONSE, in);
		if (resp.has(1)) {
			responseType = resp.getInt(1);
			if (responseType == 0) {
				// Bodies and names are collected only for status 0, and each list keeps the
				// response order; the two counts are not checked against each other.
				for (int count = resp.getCount(2), i = 0; i < count; ++i) {
					final byte[] body = resp.getBytes(2, i);
					bodies.add(body);
				}
				for (int count = resp.getCount(3), i = 0; i < count; ++i) {
					final String name = resp.getString(3, i);
					names.add(name);
				}
			}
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
			if (responseType == 0) {
				// The lists are handed over directly, not copied, and may be empty.
				callback.onFetched(bodies, names);
			} else {
				callback.onResult(responseType);
			}
		}
	}

	@Override
	public void onFailure() {
		if (callback != null) {
			callback.onResult(1);
		}
	}
}
