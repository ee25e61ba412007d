/*
 * Pairs the id 14827556 with the CountType layout in one shared Extension constant.
 */
package protocol.types;

import com.google.googlenav.common.io.protocol.Extension;

public interface CountExtension {
  
  public static final Extension extension = new Extension(14827556, CountType.type);
  
}
