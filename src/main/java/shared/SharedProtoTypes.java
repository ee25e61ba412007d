package shared;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The message that the protocol types nest under one tag each (15 in most, 8 in EntityType and 3
 * in StatusType). None of its fields is read by name, so it declares none and they parse untyped.
 */
public class SharedProtoTypes {

  public static final ProtoBufType type = new ProtoBufType();

}
