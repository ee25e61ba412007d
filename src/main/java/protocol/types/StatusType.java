/*
 * A three-field layout: tags 1 and 2 of one type and a nested SharedProtoTypes message at tag 3.
 */
package protocol.types;

import shared.SharedProtoTypes;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class StatusType {
    
    public static final ProtoBufType type = new ProtoBufType()
        .addElement(278, 1, null)
        .addElement(278, 2, null)
        .addElement(539, 3, SharedProtoTypes.type);
    
}
