/*
 * Carries one remote cache lookup for a ResourceCacheEntry. writeTo sends the request as a
 * length-prefixed byte array, and readFrom parses the first response into the entry. When the
 * owner's disk store is open, readFrom also saves fresh, successfully parsed responses there.
 * finishWithEntry notifies the entry's listeners after the request completes.
 */
package indoor.tiles;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.RemoteCacheMessageTypes;

import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

class CacheRequest extends ProtocolRequest {
  final TileCacheManager owner;
  ProtoBuf request;
  ResourceCacheEntry entry;

  CacheRequest(TileCacheManager owner, ProtoBuf request, ResourceCacheEntry entry)  {
    super();
    this.owner = owner;
    this.request = request;
    this.entry = entry;
  }

  public void finishWithEntry() {
    entry.notifyLoaded();
  }

  @Override
  public boolean isImmediate() {
    return true;
  }

  @Override
  public int getRequestType() {
    return 39;
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    boolean success = false;
    ProtoBuf resp = com.google.googlenav.common.io.protocol.ProtoBufUtil.readProtoBuf(RemoteCacheMessageTypes.RESPONSE, input);
    // With zero responses the entry is left untouched and nothing is stored.
    int numResponses = resp.getCount(1);
    if (numResponses != 0) {
      resp = resp.getProtoBuf(1, 0);
      success = entry.parseResponse(resp);
      if (owner.persistentStore != null && success && entry.isFresh()) {
        owner.persistentStore.put(resp);
      }
    }
    // Reports whether any response arrived, not whether parsing it succeeded.
    return numResponses != 0;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    byte[] serialized = request.toByteArray();
    // The int length prefix is big-endian (DataOutput), followed by the raw bytes.
    out.writeInt(serialized.length);
    out.write(serialized);
  }
}
