/*
 * Receives the parsed reply once a SyncRequest completes with one.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public interface ResponseListener {
    public void onResponse(ProtoBuf resp);
}
