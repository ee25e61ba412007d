package data.items;

import protocol.ProtocolRequest;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ItemListProto;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Request type 60. The reply is split into primary and secondary items for the listener.
 */
public class ItemListResponse extends ProtocolRequest {
   
	 /** The list of primary items in this response. */
    private ItemInfo[] primaryItems;

    /** The list of secondary items in this response. */
    private ItemInfo[] secondaryItems;

    /**
     * The status of the response.
     */
    private int responseType;

    /**
     * The listener that is informed of asynchronous events.
     */
    private ItemListener listener;

    public ItemListResponse() {
        responseType = 0;
        listener = null;
    }

    
	@Override
	public int getRequestType() {
		return 60;
	}

	@Override
	public boolean shouldRetry() {
		return true;
	}

	@Override
	public void writeTo(DataOutput out) throws IOException {
		ProtoBuf request = new ProtoBuf(ItemListProto.REQUEST);
        // The request carries only field 1, set to 0.
        request.setInt(1, 0);
        request.outputWithSizeTo((OutputStream) out);
		
	}

	@Override
	public boolean readFrom(DataInput in) throws IOException {

		ProtoBuf response = ProtoBufUtil.readProtoBuf(ItemListProto.RESPONSE, in);
		// Cleared first, so a non-zero status leaves both arrays null and onComplete reports a
		// failure.
		primaryItems = null;
		secondaryItems = null;
		responseType = response.getInt(1);
		if (responseType == 0) {
			List<ItemInfo> primaryItemList = new ArrayList<>();
			List<ItemInfo> secondaryItemList = new ArrayList<>();
			ProtoBuf protoBuf;

			for (int i = 0, count = response.getCount(4); i < count; i++) {
				protoBuf = response.getProtoBuf(4, i);
				ItemInfo itemInfo = new ItemInfo(protoBuf);
				// Items whose type is neither primary nor secondary are dropped.
				if (itemInfo.isPrimary()) {
					primaryItemList.add(itemInfo);
				} else if (itemInfo.isSecondary()) {
					secondaryItemList.add(itemInfo);
				}
			}
			primaryItems = primaryItemList.toArray(new ItemInfo[primaryItemList.size()]);

			secondaryItems = secondaryItemList.toArray(new ItemInfo[secondaryItemList.size()]);
		}
		// Returns true even for a non-zero status; the outcome is carried by the arrays.
		return true;
	}

	@Override
	public void onComplete() {
		if (listener != null) {
			// Status 0 with no items gives two empty arrays, which still counts as success.
			if (primaryItems != null && secondaryItems != null) {
				listener.onItemsReceived(primaryItems, secondaryItems);
			} else {
				listener.onRequestFailed();
			}
		}
	}

    /**
     * Sets a listener that will get updates for this response.
     *
     * @param listener the listener to send updates to
     */
    public void setListener(final ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Tests whether the status of this response is 2.
     *
     * @return {@code true} if the response status is 2
     */
    public boolean isStatusTwo() {
        return responseType == 2;
    }

    /**
     * Tests whether the status of this response is 3.
     *
     * @return {@code true} if the response status is 3
     */
    public boolean isStatusThree() {
        return responseType == 3;
    }
	
}
