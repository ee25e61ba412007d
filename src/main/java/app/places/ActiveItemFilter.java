/*
 * Reports a match unless the message in field 1 holds a true boolean at field 2.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

class ActiveItemFilter implements ItemFilter {
    @Override
    public boolean matches(ProtoBuf item) {
        return !ProtoBufUtil.getBool(item.getProtoBuf(1), 2);
    }
}
