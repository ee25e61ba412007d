package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import app.proto.core.ProtoTypesCore;
import protos.CoreProtoTypes;

/**
 * Message types, with the fields that their callers read and write.
 */
public class SearchProtoTypes {
  public static final ProtoBufType SEARCH_REQUEST = new ProtoBufType();
  public static final ProtoBufType FEATURE_TYPE = new ProtoBufType();
  public static final ProtoBufType FEATURE_OPTION = new ProtoBufType();
  public static final ProtoBufType OTHER_FEATURE_TYPE = new ProtoBufType();
  public static final ProtoBufType SEARCH_RESULT = new ProtoBufType();
  public static final ProtoBufType RESULT_DATA = new ProtoBufType();

  static {
    SEARCH_REQUEST
      .addElement(533, 1, null)
      .addElement(539, 2, null)
      .addElement(539, 3, null)
      .addElement(533, 4, null)
      .addElement(536, 5, null)
      .addElement(548, 6, null)
      .addElement(539, 7, null)
      .addElement(1051, 8, null)
      .addElement(539, 9, RESULT_DATA)
      .addElement(533, 11, null)
      .addElement(539, 12, CoreProtoTypes.CORE_TYPE_MASK)
      .addElement(533, 13, null)
      .addElement(548, 14, null)
      .addElement(548, 15, null)
      .addElement(533, 16, null)
      .addElement(1060, 17, null)
      .addElement(1051, 18, FEATURE_TYPE)
      .addElement(536, 19, null)
      .addElement(1051, 20, null)
      .addElement(1051, 21, null)
      .addElement(533, 22, null)
      .addElement(536, 23, null)
      .addElement(536, 24, null)
      .addElement(536, 25, null)
      .addElement(536, 26, null)
      .addElement(1051, 27, LayerProtoTypes.LAYER_REQUEST)
      .addElement(1051, 28, LayerProtoTypes.POINT_REQUEST)
      .addElement(536, 30, null)
      .addElement(536, 31, null)
      .addElement(536, 32, null)
      .addElement(536, 33, null)
      .addElement(539, 35, SearchParamProtoTypes.SPECIAL_PARAM)
      .addElement(536, 36, null)
      .addElement(539, 37, SearchOptionProtoTypes.SEARCH_OPTIONS)
      .addElement(536, 38, null)
      .addElement(1051, 39, null)
      .addElement(1045, 41, null)
      .addElement(536, 42, null)
      .addElement(536, 43, null)
      .addElement(1051, 44, FEATURE_TYPE)
      .addElement(1051, 45, FEATURE_TYPE)
      .addElement(536, 46, null)
      .addElement(536, 47, null)
      .addElement(536, 49, null)
      .addElement(536, 50, null)
      .addElement(536, 51, null)
      .addElement(536, 52, null)
      .addElement(536, 53, null)
      .addElement(536, 54, null)
      .addElement(539, 55, null)
      .addElement(1051, 57, OTHER_FEATURE_TYPE)
      .addElement(1051, 58, null)
      .addElement(536, 60, null)
      // Field 61 names the place that a search around the user's location is around
      // (Request.host); the code names no tag for it, so the number is this build's own choice.
      .addElement(537, 61, null);
    // Field 4 (whether an option must stay chosen) is this build's own choice of tag, because the
    // code names none.
    FEATURE_TYPE
      .addElement(533, 1, null)
      .addElement(548, 2, null)
      .addElement(1051, 3, FEATURE_OPTION)
      .addElement(536, 4, null);
    FEATURE_OPTION
      .addElement(533, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null);
    OTHER_FEATURE_TYPE
      .addElement(533, 1, null);
    SEARCH_RESULT
      .addElement(533, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(536, 5, null)
      .addElement(548, 6, null)
      .addElement(539, 7, GeoProtoTypes.POINT_WITH_INFO)
      .addElement(1051, 8, ProtoTypesCore.coreTypeC)
      .addElement(539, 9, RESULT_DATA)
      .addElement(533, 11, null)
      .addElement(539, 12, CoreProtoTypes.CORE_TYPE_MASK)
      .addElement(533, 13, null)
      .addElement(548, 14, null)
      .addElement(548, 15, null)
      .addElement(1051, 16, ProtoTypesCore.coreTypeC)
      .addElement(1060, 17, null)
      .addElement(1051, 18, FEATURE_TYPE)
      .addElement(536, 19, null)
      .addElement(1051, 20, null)
      .addElement(1051, 21, null)
      .addElement(548, 22, null)
      .addElement(536, 23, null)
      .addElement(536, 24, null)
      .addElement(536, 25, null)
      .addElement(536, 26, null)
      .addElement(1051, 27, LayerProtoTypes.LAYER_REQUEST)
      .addElement(1051, 28, LayerProtoTypes.POINT_REQUEST)
      .addElement(536, 30, null)
      .addElement(536, 31, null)
      .addElement(536, 32, null)
      .addElement(536, 33, null)
      .addElement(539, 35, SearchParamProtoTypes.SPECIAL_PARAM)
      .addElement(536, 36, null)
      .addElement(539, 37, SearchOptionProtoTypes.SEARCH_OPTIONS)
      .addElement(536, 38, null)
      .addElement(1051, 39, null)
      .addElement(1045, 41, null)
      .addElement(536, 42, null)
      .addElement(536, 43, null)
      .addElement(1051, 44, FEATURE_TYPE)
      .addElement(1051, 45, FEATURE_TYPE)
      .addElement(536, 46, null)
      .addElement(536, 47, null)
      .addElement(536, 49, null)
      .addElement(536, 50, null)
      .addElement(536, 51, null)
      .addElement(536, 52, null)
      .addElement(536, 53, null)
      .addElement(536, 54, null)
      .addElement(539, 55, null)
      .addElement(1051, 57, OTHER_FEATURE_TYPE)
      .addElement(1051, 58, null)
      .addElement(536, 60, null);
    RESULT_DATA
      .addElement(539, 1, null)
      .addElement(548, 2, null)
      .addElement(533, 3, null)
      .addElement(548, 4, null)
      .addElement(548, 5, null)
      .addElement(548, 7, null)
      .addElement(548, 8, null);
  }
}
