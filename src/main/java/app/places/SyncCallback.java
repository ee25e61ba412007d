/*
 * Receives a requestData result: the response proto on success, or a failure call.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public interface SyncCallback {

    void onSuccess(ProtoBuf response);

    void onFailure();
}
