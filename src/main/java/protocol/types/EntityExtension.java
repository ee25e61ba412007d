/*
 * Pairs the id 12208774 with the EntityType layout in one shared Extension constant.
 */
package protocol.types;

import com.google.googlenav.common.io.protocol.Extension;

public interface EntityExtension {

  final Extension extension = new Extension(12208774, EntityType.type);

}
