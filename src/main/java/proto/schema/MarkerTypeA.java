/*
 * An interface with no members, so implementers gain nothing.
 */
package proto.schema;

public interface MarkerTypeA {
}
