/*
 * Pairs the id 15256124 with SearchType's root layout, the outermost of its four nested levels.
 */
package protocol.types;

import com.google.googlenav.common.io.protocol.Extension;

public interface SearchExtension {
  
  public static final Extension extension = new Extension(15256124, SearchType.rootType);

}
