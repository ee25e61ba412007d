/*
 * Resolves a small set of lookup keys to fields of a root proto and returns that sub-message. It
 * returns null when the key is unknown, the root is null, or the field is absent.
 */
package com.google.googlenav.friend;

import com.google.common.collect.ImmutableMap;
import com.google.googlenav.common.io.protocol.ProtoBuf;

public class ProtoSubfieldLookup {
    // Maps a lookup key to the field number of the sub-message holding it.
    private static final ImmutableMap FIELD_MAP = ImmutableMap.builder().put(Integer.valueOf(1), Integer.valueOf(8)).put(Integer.valueOf(2), Integer.valueOf(3))
            .put(Integer.valueOf(0), Integer.valueOf(7)).put(Integer.valueOf(6), Integer.valueOf(11)).build();
    private ProtoBuf root;

    public ProtoSubfieldLookup(ProtoBuf root) {
        this.root = root;
    }

    public ProtoBuf getSubBuf(int key) {
        // Example: key 1 maps to field 8 and returns that sub-message if present. Key 5 is not in
        // the map and gives null.
        if (FIELD_MAP.containsKey(key)) {
            int field = (Integer) FIELD_MAP.get(key);
            // A null root is accepted and simply yields null.
            if (this.root != null && this.root.has(field)) {
                return this.root.getProtoBuf(field);
            }
            return null;
        }
        return null;
    }
}
