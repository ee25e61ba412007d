/*
 * Source of sync rounds: accepts an outgoing update, can stop the round in flight, and reports
 * progress to callbacks.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public interface SyncSource {
    public void addListener(SyncRequestCallback listener);

    public void removeListener(SyncRequestCallback listener);

    public void applyUpdate(ProtoBuf protoBuf);

    public void stop();
}
