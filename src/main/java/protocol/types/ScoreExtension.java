/*
 * Pairs the id 15000834 with the ScoreType layout in one shared Extension constant.
 */
package protocol.types;

import com.google.googlenav.common.io.protocol.Extension;

public interface ScoreExtension {

  public static final Extension extension = new Extension(15000834, ScoreType.type);
  
}
