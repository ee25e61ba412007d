/*
 * Receives each reply to a full sync round from SyncSession.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public interface SnapshotListener {
    public void applySnapshot(ProtoBuf data);
}
