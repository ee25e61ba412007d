/*
 * Item filter whose matches returns false for every record.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

final class RejectAllFilter implements ItemFilter {

    @Override
    public boolean matches(ProtoBuf incoming) {
        return false;
    }
}
