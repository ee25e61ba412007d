/*
 * Accepts a record only when the result of ProtoFetcher.writeRecord has neither field 7 nor field
 * 13. Either field being present rejects it.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

final class LacksField7And13Filter implements ItemFilter {

    @Override
    public boolean matches(ProtoBuf incoming) {
        incoming = ProtoFetcher.writeRecord(incoming);
        return !ProtoBufUtil.hasField(incoming, 13)
                && !ProtoBufUtil.hasField(incoming, 7);
    }
}
