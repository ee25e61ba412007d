/*
 * Entity layout that nests EntityInfoType at tags 2 and 5 and PointType at 6 and 9, with plain
 * tags 1, 3, 4 and 7. SharedProtoTypes sits at tag 8 here, not 15.
 */
package protocol.types;

import shared.SharedProtoTypes;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class EntityType {
    public static final ProtoBufType type = new ProtoBufType()
        .addElement(548, 1, null)
        .addElement(1051, 2, EntityInfoType.type)
        .addElement(1051, 6, PointType.type)
        .addElement(1051, 9, PointType.type)
        .addElement(536, 3, null)
        .addElement(536, 4, null)
        .addElement(536, 7, null)
        .addElement(1051, 5, EntityInfoType.type)
        .addElement(539, 8, SharedProtoTypes.type);
}
