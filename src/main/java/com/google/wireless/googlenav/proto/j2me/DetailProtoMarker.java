/*
 * Declares an empty interface with no methods or constants, so implementing it adds no behavior.
 */
package com.google.wireless.googlenav.proto.j2me;

public interface DetailProtoMarker {}
