package app.proto.core;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.Boxes;

import protos.PlaceDetailsProto;
import protos.PlaceLabelProto;

/**
 * Field layouts for the core messages. Each call is addElement(first argument, tag, third), where
 * the third is a nested type, a TRUE or FALSE default, a value from Boxes.boxLong, or null. Every type
 * exists before the static block runs, so forward references such as coreTypeE to coreTypeG or
 * coreTypeK to coreTypeAC point at the object that is filled later in the block.
 */
public class ProtoTypesCore {

    public static final ProtoBufType coreTypeA = new ProtoBufType();

    public static final ProtoBufType coreTypeB = new ProtoBufType();

    public static final ProtoBufType coreTypeC = new ProtoBufType();

    public static final ProtoBufType coreTypeD = new ProtoBufType();

    public static final ProtoBufType coreTypeE = new ProtoBufType();

    public static final ProtoBufType coreTypeF = new ProtoBufType();

    public static final ProtoBufType coreTypeG = new ProtoBufType();

    public static final ProtoBufType coreTypeH = new ProtoBufType();

    public static final ProtoBufType coreTypeI = new ProtoBufType();

    public static final ProtoBufType coreTypeJ = new ProtoBufType();

    public static final ProtoBufType coreTypeK = new ProtoBufType();

    public static final ProtoBufType coreTypeL = new ProtoBufType();

    public static final ProtoBufType coreTypeM = new ProtoBufType();

    public static final ProtoBufType coreTypeN = new ProtoBufType();

    public static final ProtoBufType coreTypeO = new ProtoBufType();

    public static final ProtoBufType coreTypeP = new ProtoBufType();

    public static final ProtoBufType coreTypeQ = new ProtoBufType();

    public static final ProtoBufType coreTypeR = new ProtoBufType();

    public static final ProtoBufType coreTypeS = new ProtoBufType();

    public static final ProtoBufType coreTypeT = new ProtoBufType();

    public static final ProtoBufType coreTypeU = new ProtoBufType();

    public static final ProtoBufType coreTypeV = new ProtoBufType();

    public static final ProtoBufType coreTypeW = new ProtoBufType();

    public static final ProtoBufType coreTypeX = new ProtoBufType();

    public static final ProtoBufType coreTypeY = new ProtoBufType();

    public static final ProtoBufType coreTypeZ = new ProtoBufType();

    public static final ProtoBufType coreTypeAA = new ProtoBufType();

    public static final ProtoBufType coreTypeAB = new ProtoBufType();

    public static final ProtoBufType coreTypeAC = new ProtoBufType();

    public static final ProtoBufType coreTypeAD = new ProtoBufType();

    public static final ProtoBufType coreTypeAE = new ProtoBufType();

    public static final ProtoBufType coreTypeAF = new ProtoBufType();

    public static final ProtoBufType coreTypeAG = new ProtoBufType();

    public static final ProtoBufType coreTypeAH = new ProtoBufType();

    public static final ProtoBufType coreTypeAI = new ProtoBufType();

    public static final ProtoBufType coreTypeAJ = new ProtoBufType();

    public static final ProtoBufType coreTypeAK = new ProtoBufType();

    public static final ProtoBufType coreTypeAL = new ProtoBufType();

    public static final ProtoBufType coreTypeAM = new ProtoBufType();

    public static final ProtoBufType coreTypeAN = new ProtoBufType();

    static {
        // coreTypeA is nested by coreTypeC and coreTypeAG, and by routeTypeH and routeTypeK in
        // ProtoTypesRoute. A change here reaches all of them.
        coreTypeA
                .addElement(277, 1, null)
                .addElement(277, 2, null)
                .addElement(533, 3, null);

        coreTypeB
                .addElement(548, 1, null)
                .addElement(542, 2, null);

        // coreTypeC is nested in coreTypeD, coreTypeZ, coreTypeAC and searchTypeB, so its tag
        // numbers must stay fixed. Fields 14 and 15 default to TRUE, unlike 12, 13 and 16, and
        // field 24 has no default at all.
        coreTypeC
                .addElement(539, 1, coreTypeA)
                .addElement(548, 2, null)
                .addElement(548, 3, null)
                .addElement(1060, 4, null)
                .addElement(533, 5, null)
                .addElement(548, 6, null)
                .addElement(548, 7, null)
                .addElement(548, 8, null)
                .addElement(531, 9, null)
                .addElement(548, 10, null)
                .addElement(548, 11, null)
                .addElement(536, 12, ProtoBuf.FALSE)
                .addElement(536, 13, ProtoBuf.FALSE)
                .addElement(536, 14, ProtoBuf.TRUE)
                .addElement(536, 15, ProtoBuf.TRUE)
                .addElement(536, 16, ProtoBuf.FALSE)
                .addElement(1051, 17, coreTypeB)
                .addElement(529, 18, null)
                .addElement(548, 19, null)
                .addElement(548, 20, null)
                .addElement(542, 21, null)
                .addElement(548, 22, null)
                .addElement(533, 23, null)
                .addElement(536, 24, null)
                // Fields 111 to 124 hold what a result list shows of a place (see Place). The code
                // names no tags for them, so these numbers are this build's own choice, above every
                // tag the code reads from a place (110).
                .addElement(536, 111, null)
                .addElement(548, 112, null)
                .addElement(548, 113, null)
                .addElement(1060, 114, null)
                .addElement(548, 115, null)
                .addElement(1060, 116, null)
                .addElement(1051, 117, coreTypeAN)
                .addElement(533, 118, null)
                .addElement(540, 119, null)
                .addElement(536, 120, null)
                .addElement(548, 121, null)
                .addElement(548, 122, null)
                .addElement(548, 123, null)
                .addElement(540, 124, null)
                // Fields 125 to 153 hold the rest of the place's data that the code reads without
                // naming a tag (see Place); these numbers too are this build's own choice.
                .addElement(548, 125, null)
                .addElement(536, 126, null)
                .addElement(548, 127, null)
                .addElement(536, 128, null)
                .addElement(548, 129, null)
                .addElement(548, 130, null)
                .addElement(540, 131, null)
                .addElement(548, 132, null)
                .addElement(548, 133, null)
                .addElement(548, 134, null)
                .addElement(548, 135, null)
                .addElement(548, 136, null)
                .addElement(548, 137, null)
                .addElement(548, 138, null)
                .addElement(548, 139, null)
                .addElement(548, 140, null)
                .addElement(548, 141, null)
                .addElement(1060, 142, null)
                .addElement(531, 143, null)
                .addElement(540, 144, null)
                .addElement(548, 145, null)
                .addElement(536, 146, null)
                .addElement(536, 147, null)
                .addElement(548, 148, null)
                .addElement(548, 149, null)
                .addElement(536, 150, null)
                .addElement(536, 151, null)
                .addElement(548, 152, null)
                .addElement(548, 153, null)
                // Field 154 tells that the place is open now (Place.isOpenNow), this build's own
                // number as well.
                .addElement(536, 154, null)
                // Field 155 holds the parts of the place's details (Place.getProto(tag, type)),
                // this build's own number too.
                .addElement(539, 155, PlaceDetailsProto.DETAILS)
                // Fields 156 and 157: whether the place may be shared, and the transit label of a
                // place on a line (Place.isShareable, getTransitLabel); this build's own numbers.
                .addElement(536, 156, null)
                .addElement(548, 157, null)
                // Fields 159 to 193: the place's links, action, card and review data (see Place);
                // this build's own numbers as well.
                .addElement(548, 159, null)
                .addElement(548, 160, null)
                .addElement(548, 161, null)
                .addElement(548, 162, null)
                .addElement(548, 163, null)
                .addElement(548, 164, null)
                .addElement(548, 165, null)
                .addElement(548, 166, null)
                .addElement(548, 167, null)
                .addElement(533, 168, null)
                .addElement(548, 169, null)
                .addElement(536, 170, null)
                .addElement(536, 171, null)
                .addElement(536, 172, null)
                .addElement(536, 173, null)
                .addElement(536, 174, null)
                .addElement(536, 175, null)
                .addElement(536, 176, null)
                .addElement(536, 177, null)
                .addElement(536, 178, null)
                .addElement(536, 179, null)
                .addElement(536, 180, null)
                .addElement(536, 181, null)
                .addElement(536, 182, null)
                .addElement(536, 183, null)
                .addElement(536, 184, null)
                .addElement(536, 185, null)
                .addElement(536, 186, null)
                .addElement(536, 187, null)
                .addElement(536, 188, null)
                .addElement(536, 189, null)
                .addElement(548, 190, null)
                .addElement(533, 191, null)
                .addElement(1051, 192, null)
                .addElement(533, 193, null)
                // Field 194 tells that the place has parking (Place.hasParking), and fields 195
                // to 207 hold what the place's detail page shows (see Place); these numbers too
                // are this build's own choice.
                .addElement(536, 194, null)
                .addElement(539, 195, null)
                .addElement(1051, 196, coreTypeC)
                .addElement(539, 197, null)
                .addElement(539, 198, null)
                .addElement(548, 199, null)
                .addElement(548, 200, null)
                .addElement(539, 201, null)
                .addElement(539, 202, null)
                .addElement(539, 203, null)
                .addElement(539, 204, null)
                .addElement(539, 205, null)
                .addElement(1051, 206, null)
                .addElement(1051, 207, null)
                // Fields 230 to 233 hold what the place's label and distance cards show: the
                // attributions of its data, the promotion of its owner, its attribute rows and its
                // category (see Place and PlaceLabelProto); these numbers too are this build's own
                // choice.
                .addElement(1051, 230, PlaceLabelProto.LINK)
                .addElement(539, 231, PlaceLabelProto.LINK)
                .addElement(1051, 232, PlaceLabelProto.ATTRIBUTE)
                .addElement(539, 233, PlaceLabelProto.CATEGORY)
                // Fields 240 and 241 tell that a checkin's place is the user's home or work
                // (CheckinInfo.isHome, isWork); this build's own numbers as well.
                .addElement(536, 240, null)
                .addElement(536, 241, null)
                // Fields 242 to 246: whether a place's upload is logged, whether photos may be
                // added to it, the index of its opening times, the counts of its filled fields and
                // its status (see Place); this build's own numbers as well.
                .addElement(536, 242, null)
                .addElement(536, 243, null)
                .addElement(533, 244, null)
                .addElement(1045, 245, null)
                .addElement(533, 246, null)
                // Field 247: the count that decides whether a place gets a card (see Place);
                // this build's own number as well.
                .addElement(533, 247, null)
                // Field 248: a place's listing details, laid out as its related places (see
                // Place); this build's own number as well.
                .addElement(539, 248, null)
                // Fields 249 to 251: whether a checkin's place was checked into automatically,
                // whether the checkin was forced, and its time in milliseconds (see CheckinInfo);
                // this build's own numbers as well.
                .addElement(536, 249, null)
                .addElement(536, 250, null)
                .addElement(531, 251, null)
                // Field 252: a place's attributes as its review rows show them, each with its
                // label in field 1 (see Place.getAttributes); this build's own number as well.
                .addElement(1051, 252, null)
                // Field 253: a place's phone number (see Place); this build's own number as well.
                .addElement(548, 253, null);

        // coreTypeAN is this build's own layout of an offer, as OfferWizard reads it: field 1 its
        // id, 2 its title (16 a title that takes the place of 2), 12 its namespace.
        coreTypeAN
                .addElement(548, 1, null)
                .addElement(548, 2, null)
                .addElement(548, 12, null)
                .addElement(548, 16, null);

        // Fields 2 and 3 share the coreTypeC layout. Field 5 defaults to TRUE, while fields 1 and
        // 4 carry no default.
        coreTypeD
                .addElement(536, 1, null)
                .addElement(539, 2, coreTypeC)
                .addElement(539, 3, coreTypeC)
                .addElement(536, 4, null)
                .addElement(536, 5, ProtoBuf.TRUE)
                .addElement(533, 6, null)
                .addElement(542, 7, null);

        // Same layout as coreTypeF but a separate object. Adding fields here leaves coreTypeF
        // unchanged, while a change to coreTypeG reaches both.
        coreTypeE
                .addElement(531, 1, null)
                .addElement(539, 2, coreTypeG);

        coreTypeF
                .addElement(531, 1, null)
                .addElement(539, 2, coreTypeG);

        coreTypeG
                .addElement(286, 1, null);

        coreTypeH
                .addElement(547, 1, null)
                .addElement(548, 2, null)
                .addElement(533, 3, null)
                .addElement(533, 4, null);

        coreTypeI
                .addElement(275, 1, null)
                .addElement(283, 2, coreTypeH);

        coreTypeJ
                .addElement(275, 1, null)
                .addElement(286, 2, null)
                .addElement(536, 3, null)
                .addElement(536, 4, null)
                .addElement(536, 5, ProtoBuf.FALSE)
                .addElement(536, 6, ProtoBuf.FALSE);

        // Tags are not listed in ascending order (27 and 28 follow 6), and several numbers such as
        // 4, 10 to 12 and 16 to 18 are absent. Call order is therefore not tag order. Fields 31
        // and 32 share coreTypeAA, and searchTypeU nests this whole type twice.
        coreTypeK
                .addElement(283, 1, coreTypeJ)
                .addElement(548, 2, null)
                .addElement(548, 3, null)
                .addElement(533, 5, null)
                .addElement(533, 6, null)
                .addElement(548, 27, null)
                .addElement(533, 28, null)
                .addElement(531, 7, null)
                .addElement(533, 8, null)
                .addElement(1060, 9, null)
                .addElement(548, 13, null)
                .addElement(531, 14, null)
                .addElement(531, 15, null)
                .addElement(548, 19, null)
                .addElement(548, 20, null)
                .addElement(1051, 23, coreTypeAC)
                .addElement(536, 26, ProtoBuf.FALSE)
                .addElement(536, 29, ProtoBuf.FALSE)
                .addElement(548, 30, null)
                .addElement(1051, 31, coreTypeAA)
                .addElement(1051, 32, coreTypeAA)
                .addElement(548, 33, null);

        coreTypeL
                .addElement(548, 6, null);

        coreTypeM
                .addElement(542, 7, Boxes.boxLong(0L));

        coreTypeN
                .addElement(548, 1, null)
                .addElement(548, 2, null)
                .addElement(531, 3, null)
                .addElement(542, 4, null)
                .addElement(1054, 5, null);

        coreTypeO
                .addElement(533, 1, null)
                .addElement(531, 2, null)
                .addElement(531, 3, null)
                .addElement(531, 4, null)
                .addElement(548, 5, null)
                .addElement(533, 6, null)
                .addElement(531, 7, null)
                .addElement(531, 8, null)
                .addElement(531, 9, null)
                .addElement(531, 10, null)
                .addElement(542, 11, null)
                .addElement(542, 12, null)
                .addElement(535, 13, null)
                .addElement(535, 14, null)
                .addElement(533, 15, null)
                .addElement(535, 16, null)
                .addElement(535, 17, null)
                .addElement(533, 18, null)
                .addElement(533, 19, null)
                .addElement(548, 20, null)
                .addElement(548, 21, null)
                .addElement(542, 22, null)
                .addElement(542, 23, null)
                .addElement(542, 24, null)
                .addElement(533, 25, null)
                .addElement(548, 26, null)
                .addElement(548, 27, null);

        // coreTypeP is the type of dataExtension, and its only field nests coreTypeO. Edits to
        // coreTypeO therefore change that extension's contents.
        coreTypeP
                .addElement(1051, 1, coreTypeO);

        // Fields 8, 9 and 10 share coreTypeR, so a change to coreTypeR alters all three. Several
        // fields carry defaults from Boxes.boxLong, while others, such as 16, have none.
        coreTypeQ
                .addElement(277, 1, null)
                .addElement(275, 2, null)
                .addElement(275, 3, null)
                .addElement(1054, 4, null)
                .addElement(1054, 5, null)
                .addElement(531, 6, null)
                .addElement(533, 7, Boxes.boxLong(0L))
                .addElement(539, 8, coreTypeR)
                .addElement(539, 9, coreTypeR)
                .addElement(539, 10, coreTypeR)
                .addElement(536, 11, ProtoBuf.FALSE)
                .addElement(539, 12, coreTypeS)
                .addElement(533, 13, Boxes.boxLong(300L))
                .addElement(536, 14, ProtoBuf.FALSE)
                .addElement(531, 15, Boxes.boxLong(1800000L))
                .addElement(536, 16, null)
                .addElement(533, 17, Boxes.boxLong(200L))
                .addElement(531, 18, Boxes.boxLong(259200000L));

        // Every field here carries a default from Boxes.boxLong, unlike most types in this block. The type
        // is nested three times in coreTypeQ.
        coreTypeR
                .addElement(533, 1, Boxes.boxLong(60L))
                .addElement(533, 2, Boxes.boxLong(4L))
                .addElement(531, 3, Boxes.boxLong(300000L));

        // Every field here carries a default from Boxes.boxLong. The type is nested once, in coreTypeQ
        // field 12.
        coreTypeS
                .addElement(533, 1, Boxes.boxLong(50L))
                .addElement(531, 2, Boxes.boxLong(10000L))
                .addElement(533, 3, Boxes.boxLong(200L))
                .addElement(533, 4, Boxes.boxLong(13L))
                .addElement(533, 5, Boxes.boxLong(3L))
                .addElement(531, 6, Boxes.boxLong(180000L))
                .addElement(533, 7, Boxes.boxLong(5L));

        // Field 3 nests coreTypeQ. coreTypeU nests this type and is the type of routeExtension, so
        // a change in coreTypeQ, R or S alters that extension's payload.
        coreTypeT
                .addElement(548, 1, null)
                .addElement(533, 2, Boxes.boxLong(0L))
                .addElement(1051, 3, coreTypeQ);

        coreTypeU
                .addElement(1051, 1, coreTypeT);

        coreTypeV
                .addElement(531, 5, null);

        coreTypeW
                .addElement(542, 1, null)
                .addElement(542, 2, null)
                .addElement(531, 3, null)
                .addElement(548, 4, null);

        coreTypeX
                .addElement(1051, 1, coreTypeW);

        coreTypeY
                .addElement(531, 1, null)
                .addElement(542, 2, null);

        // coreTypeZ is the type of placeExtension. Fields 4 and 5 share coreTypeC, and the tags
        // jump from 5 to 9.
        coreTypeZ
                .addElement(536, 1, ProtoBuf.TRUE)
                .addElement(536, 2, ProtoBuf.FALSE)
                .addElement(536, 3, ProtoBuf.FALSE)
                .addElement(1051, 4, coreTypeC)
                .addElement(1051, 5, coreTypeC)
                .addElement(539, 9, coreTypeX);

        // Nested by coreTypeK fields 31 and 32. Tag 3 is absent, so tags here are 1, 2, 4 and 5.
        coreTypeAA
                .addElement(531, 1, null)
                .addElement(548, 2, null)
                .addElement(533, 4, null)
                .addElement(1043, 5, null);

        coreTypeAB
                .addElement(531, 1, null)
                .addElement(548, 2, null)
                .addElement(548, 3, null);

        // Nested by coreTypeK field 23 and by coreTypeAD, and in turn nests coreTypeC in field 7,
        // so changes to coreTypeC reach both holders.
        coreTypeAC
                .addElement(548, 1, null)
                .addElement(531, 3, null)
                .addElement(548, 5, null)
                .addElement(539, 7, coreTypeC)
                .addElement(531, 8, null)
                .addElement(536, 12, null)
                .addElement(536, 14, null)
                .addElement(548, 16, null)
                .addElement(531, 18, null);

        coreTypeAD
                .addElement(1051, 1, coreTypeAC);

        coreTypeAE
                .addElement(548, 1, null)
                .addElement(548, 2, null);

        coreTypeAF
                .addElement(533, 1, null);

        // Fields 16 and 17 share the coreTypeA layout.
        coreTypeAG
                .addElement(536, 1, null)
                .addElement(531, 2, null)
                .addElement(531, 3, null)
                .addElement(533, 4, null)
                .addElement(533, 5, null)
                .addElement(533, 6, null)
                .addElement(533, 7, null)
                .addElement(533, 8, null)
                .addElement(533, 9, null)
                .addElement(548, 10, null)
                .addElement(548, 11, null)
                .addElement(548, 12, null)
                .addElement(548, 13, null)
                .addElement(548, 14, null)
                .addElement(548, 15, null)
                .addElement(539, 16, coreTypeA)
                .addElement(539, 17, coreTypeA);

        coreTypeAH
                .addElement(536, 1, null);

        coreTypeAI
                .addElement(286, 1, null)
                .addElement(533, 2, null);

        // Field 2 defaults to TRUE; field 1 has no default.
        coreTypeAJ
                .addElement(536, 1, null)
                .addElement(536, 2, ProtoBuf.TRUE);

        coreTypeAK
                .addElement(536, 1, null);

        coreTypeAM
                .addElement(1054, 1, null);
    }

}
