/*
 * Exposes one static Extension constant that pairs 14181997 with the coreTypeP layout.
 */
package app.proto.core;

import com.google.googlenav.common.io.protocol.Extension;

public interface DataExtensionHolder {

    Extension dataExtension = new Extension(14181997, ProtoTypesCore.coreTypeP);

}
