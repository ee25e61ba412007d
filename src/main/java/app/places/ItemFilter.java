/*
 * Predicate over stored items; MemorySyncStore drops every item it matches.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public interface ItemFilter {
    public boolean matches(ProtoBuf item);
}
