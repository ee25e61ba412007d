/*
 * Accepts a record only when ProtoBufUtil.hasField finds no field 11 in the result of
 * ProtoFetcher.writeRecord.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

final class LacksField11Filter implements ItemFilter {

    @Override
    public boolean matches(ProtoBuf incoming) {
        incoming = ProtoFetcher.writeRecord(incoming);
        return !ProtoBufUtil.hasField(incoming, 11);
    }
}
