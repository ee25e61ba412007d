/*
 * Declares a seven-field layout in which tags 6 and 3 start from ProtoBuf.FALSE and ProtoBuf.TRUE.
 * Tags 4 and 5 share one type, and SharedProtoTypes is nested at tag 15. Elements are added in the
 * order written, not in tag order.
 */
package protocol.types;

import shared.SharedProtoTypes;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

public class DetailType {
    
    public static final ProtoBufType type = new ProtoBufType()
        .addElement(1045, 1, null)
        .addElement(1042, 2, null)
        .addElement(536, 6, ProtoBuf.FALSE)
        .addElement(536, 3, ProtoBuf.TRUE)
        .addElement(548, 4, null)
        .addElement(548, 5, null)
        .addElement(539, 15, SharedProtoTypes.type);
        
}
