package proto.schema;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The feature message that CoreTypes.bodyType repeats at tag 9. None of its fields is read by
 * name, so it declares none and they parse untyped.
 */
public class BaseFeature {

  public static final ProtoBufType featureType = new ProtoBufType();

}
