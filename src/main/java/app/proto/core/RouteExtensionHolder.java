/*
 * Exposes one static Extension constant that pairs 14497364 with the coreTypeU layout.
 */
package app.proto.core;

import com.google.googlenav.common.io.protocol.Extension;

public interface RouteExtensionHolder {

    Extension routeExtension = new Extension(14497364, ProtoTypesCore.coreTypeU);
}
