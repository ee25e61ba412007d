/*
 * Holds a title, a type, a payload proto and an enabled flag, and maps them to and from a
 * STAR_DETAILS proto (1 title, 2 type, 3 payload, 4 enabled). PlaceDetailsCache checks field 1 of
 * such a proto against the cache key and reads field 4 to decide whether an item is kept only in
 * memory.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import proto.PlaceStarDetailProto;

public class PlaceStarDetails {
    private String title;
    
    private ProtoBuf payload;
    
    /** The type of the details, -1 if unset. */
    private int type;

    private boolean enabled;

    /**
     * Empty constructor.
     */
    public PlaceStarDetails() {
        this.title = "";
        this.payload = null;
        this.type = -1;
        this.enabled = false;
    }
    
    public PlaceStarDetails(ProtoBuf protoBuf) {
        title = protoBuf.getString(1);
        // Absent fields fall back to -1 for type and false for enabled, the same values the empty
        // constructor sets.
        type = ProtoBufUtil.getInt(protoBuf, 2, -1);
        if (protoBuf.has(3)) {
            payload = protoBuf.getProtoBuf(3);
        }
        enabled = protoBuf.has(4) ? protoBuf
                .getBool(4) : false;
    }
    
   
   public static PlaceStarDetails fromProto(ProtoBuf protoBuf) {
        PlaceStarDetails details = new PlaceStarDetails();

        // The title comes from field 144 of the source proto, which itself becomes field 1 of a
        // new STAR_PAYLOAD; type and enabled keep -1 and false.
        details.setTitle(protoBuf.getString(144));

        ProtoBuf payload = new ProtoBuf(PlaceStarDetailProto.STAR_PAYLOAD);
        payload.setProtoBuf(1, protoBuf);
        details.setPayload(payload);

        return details;
    }
    
    public String getTitle() {
        return title;
    }
    
    public ProtoBuf getPayload() {
        return payload;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setPayload(ProtoBuf payload) {
        this.payload = payload;
    }
    
    public void setType(int starType) {
        this.type = starType;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
   
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    /**
     * Generates a protocol buffer representing this class.
     * 
     * @return ProtoBuf
     */
    public ProtoBuf toProto() {
        ProtoBuf proto = new ProtoBuf(PlaceStarDetailProto.STAR_DETAILS);
        proto.setString(1, title);
        if (type != -1) {
            proto.setInt(2, type);
        }
        if (payload != null) {
            proto.setProtoBuf(3, payload);
        }
        // Unlike type and payload, enabled is always written, so field 4 is present in every
        // output.
        proto.setBool(4, enabled);

        return proto;
    }
}
