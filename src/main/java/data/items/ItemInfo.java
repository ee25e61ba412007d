package data.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

/**
 * One entry of an item list, built from a single proto.
 */
public class ItemInfo{
    /** The name of the item. */
    private final String name;

    /** The map URL of the item. */
    private final String mapUrl;

    /**
     * The description of the item (may be null).
     */
    private String description;

    /** The type of the item. */
    private final int type;
	
	    /**
     * Creates a new item entry.
     *
     * @param proto the proto describing the item
     */
    public ItemInfo(ProtoBuf proto) {
        name = proto.getString(1);
        mapUrl = proto.getString(2);
        description = ProtoBufUtil.getString(proto, 3);
        // Type defaults to 0 when field 8 is absent, so an untyped item counts as primary. Values
        // other than 0 or 1 make the item neither primary nor secondary.
        type = ProtoBufUtil.getInt(proto, 8, 0);
    }

    /**
     * Returns the name of this item.
     *
     * @return the name of this item
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the map URL of this item.
     *
     * @return the map URL of this item
     */
    public String getMapUrl() {
        return mapUrl;
    }

    /**
     * Returns the description of this item.
     *
     * @return the description of this item (may be null)
     */
    public String getDescription() {
        return description;
    }

    /**
     * Tests whether this is a primary item or not.
     *
     * @return {@code true} if this is a primary item
     */
    public boolean isPrimary() {
        return type == 0;
    }

    /**
     * Tests whether this is a secondary item or not.
     *
     * @return {@code true} if this is a secondary item
     */
    public boolean isSecondary() {
        return type == 1;
    }

    @Override
    public String toString() {
        // The type is left out of this text.
        return "name: " + name
                + ", mapUrl: " + mapUrl
                + ", description: " + description;
    }
}
