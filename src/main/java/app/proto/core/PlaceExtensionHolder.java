/*
 * Exposes one static Extension constant that pairs 15361536 with the coreTypeZ layout.
 */
package app.proto.core;

import com.google.googlenav.common.io.protocol.Extension;

public interface PlaceExtensionHolder {

    Extension placeExtension = new Extension(15361536, ProtoTypesCore.coreTypeZ);
}
