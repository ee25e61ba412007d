/*
 * Pairs the id 13258261 with the StatusType layout in one shared Extension constant.
 */
package protocol.types;

import com.google.googlenav.common.io.protocol.Extension;

public interface StatusExtension {

  public static final Extension extension = new Extension(13258261, StatusType.type);

}
