package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 *
 * DETAILS holds the parts of a place's details that PlaceViewHelper and PlaceResultParser read by
 * tag: the photo summary (10), the reviews summary (14), the listings (15), the top reviews (26)
 * and the secondary and primary items (27, 28). Those tags clash with the place message's own
 * fields 10, 14 and 15, so the parts sit in this message of their own, which the place holds (see
 * Place); the code names no such message, so its place there is this build's own choice.
 */
public class PlaceDetailsProto {
  public static final ProtoBufType DETAILS = new ProtoBufType();

  static {
    DETAILS
        .addElement(539, 10, PhotosSummaryProto.SUMMARY)
        .addElement(539, 14, ReviewsSummaryProto.SUMMARY)
        .addElement(539, 15, ListingsProto.LISTINGS)
        .addElement(539, 26, TopReviewsProto.REVIEWS)
        .addElement(539, 27, SecondaryItemsProto.ITEMS)
        .addElement(539, 28, PrimaryItemsProto.ITEMS);
  }
}
