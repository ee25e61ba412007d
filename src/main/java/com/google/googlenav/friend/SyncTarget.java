/*
 * A participant in a batched sync: getId gives the id sent in the batch and needsSync decides
 * whether it is included. When the batch completes, prepare, shouldCommit and commit run in that
 * order.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public interface SyncTarget {
    void commit(ProtoBuf protoBuf);

    int getId();

    boolean needsSync();

    void prepare(ProtoBuf protoBuf);

    boolean shouldCommit(ProtoBuf protoBuf);
}
