/*
 * Builds three schemas in dependency order. The body embeds the level, feature and geo point
 * schemas and the header under tags 11, 12 and 13, and the root embeds the body. Tag 8 is not
 * declared in the body.
 */
package proto.schema;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class CoreTypes {

  public static final ProtoBufType headerType;
  public static final ProtoBufType bodyType;
  
  public static final ProtoBufType rootType;

  static {
	  headerType = new ProtoBufType().addElement(292, 1, null).addElement(529, 2, null);
	  bodyType = new ProtoBufType().addElement(292, 1, null).addElement(548, 2, null).addElement(548, 3, null).addElement(548, 4, null).addElement(548, 5, null).addElement(548, 6, null).addElement(539, 7, LevelProtos.levelType).addElement(1051, 9, BaseFeature.featureType).addElement(1051, 10, GeoTypes.geoPointType).addElement(1051, 11, headerType).addElement(1051, 12, headerType).addElement(1051, 13, headerType).addElement(548, 14, null).addElement(531, 15, null);
	  rootType = new ProtoBufType().addElement(1051, 1, bodyType);
  }

}
