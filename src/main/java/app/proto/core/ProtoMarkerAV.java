/*
 * An interface with no members, so implementers need define nothing.
 */
package app.proto.core;

public interface ProtoMarkerAV {}
