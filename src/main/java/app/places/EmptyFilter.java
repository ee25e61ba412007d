/*
 * Item filter whose matches returns false for every item.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

class EmptyFilter implements ItemFilter {
    @Override
    public boolean matches(ProtoBuf item) {
        return false;
    }
}
