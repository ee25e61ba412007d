/*
 * Accepts a record when the result of ProtoFetcher.writeRecord has int field 5 present and equal
 * to zero.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

final class Field5ZeroFilter implements ItemFilter {

    @Override
    public boolean matches(ProtoBuf incoming) {
        incoming = ProtoFetcher.writeRecord(incoming);
        return incoming.has(5) && incoming.getInt(5) == 0;
    }
}
