/*
 * A two-field layout with tags 1 and 2, nested by EntityType at its tags 6 and 9.
 */
package protocol.types;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class PointType {
    
    public static final ProtoBufType type = new ProtoBufType()
        .addElement(1060, 1, null)
        .addElement(548, 2, null);
    
}
