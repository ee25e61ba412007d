/*
 * Declares twenty-one search message layouts, mostly with one or two fields each, filled once in
 * the static block on first use of the class. No type here nests another search type: every nested
 * layout comes from ProtoTypesCore or SharedProtoTypes, so edits to those classes change how these
 * messages are laid out. Only searchTypeH and searchTypeK give a field a default; every other
 * third argument is a nested type or null.
 */
package app.proto.core;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.Boxes;
import shared.SharedProtoTypes;

/**
 * Field layouts for search messages. Several types nest SharedProtoTypes.type or core types,
 * so those classes are initialized when this static block first touches them.
 */
public class ProtoTypesSearch {

    public static final ProtoBufType searchTypeA = new ProtoBufType();

    public static final ProtoBufType searchTypeB = new ProtoBufType();

    public static final ProtoBufType searchTypeC = new ProtoBufType();

    public static final ProtoBufType searchTypeD = new ProtoBufType();

    public static final ProtoBufType searchTypeE = new ProtoBufType();

    public static final ProtoBufType searchTypeF = new ProtoBufType();

    public static final ProtoBufType searchTypeG = new ProtoBufType();

    public static final ProtoBufType searchTypeH = new ProtoBufType();

    public static final ProtoBufType searchTypeI = new ProtoBufType();

    public static final ProtoBufType searchTypeJ = new ProtoBufType();

    public static final ProtoBufType searchTypeK = new ProtoBufType();

    public static final ProtoBufType searchTypeL = new ProtoBufType();

    public static final ProtoBufType searchTypeM = new ProtoBufType();

    public static final ProtoBufType searchTypeN = new ProtoBufType();

    public static final ProtoBufType searchTypeO = new ProtoBufType();

    public static final ProtoBufType searchTypeP = new ProtoBufType();

    public static final ProtoBufType searchTypeQ = new ProtoBufType();

    public static final ProtoBufType searchTypeR = new ProtoBufType();

    public static final ProtoBufType searchTypeS = new ProtoBufType();

    public static final ProtoBufType searchTypeT = new ProtoBufType();

    public static final ProtoBufType searchTypeU = new ProtoBufType();

    static {
        searchTypeA
                .addElement(292, 2, null);

        // Tag 5 nests coreTypeC, the large place layout with tags running up to 253. Every field
        // added to coreTypeC therefore also becomes part of searchTypeB's tag 5.
        searchTypeB
                .addElement(536, 2, null)
                .addElement(548, 4, null)
                .addElement(539, 5, ProtoTypesCore.coreTypeC)
                .addElement(548, 11, null);

        // searchTypeC, searchTypeE, searchTypeI and searchTypeL all nest the one
        // SharedProtoTypes.type object, at tags 1, 1, 2 and 2, so a change to that type alters all
        // four.
        searchTypeC
                .addElement(539, 1, SharedProtoTypes.type);

        searchTypeD
                .addElement(548, 5, null);

        searchTypeE
                .addElement(539, 1, SharedProtoTypes.type);

        searchTypeF
                .addElement(548, 1, null)
                .addElement(542, 2, null)
                .addElement(531, 4, null)
                .addElement(531, 5, null);

        // The default for field 4 comes from Boxes.boxLong(-1L). searchTypeK field 3 uses the same
        // default, while searchTypeJ field 3 has none.
        searchTypeH
                .addElement(531, 4, Boxes.boxLong(-1L));

        searchTypeI
                .addElement(539, 2, SharedProtoTypes.type);

        // searchTypeJ, searchTypeM and searchTypeN each declare a single field with the same first
        // argument and no default, at tags 3, 2 and 3.
        searchTypeJ
                .addElement(531, 3, null);

        searchTypeK
                .addElement(531, 3, Boxes.boxLong(-1L));

        searchTypeL
                .addElement(1051, 2, SharedProtoTypes.type);

        searchTypeM
                .addElement(531, 2, null);

        searchTypeN
                .addElement(531, 3, null);

        searchTypeP
                .addElement(548, 4, null);

        searchTypeQ
                .addElement(548, 1, null);

        searchTypeS
                .addElement(533, 2, null);

        searchTypeT
                .addElement(536, 1, null);

        // Tags 1 and 2 both nest ProtoTypesCore.coreTypeK, so the two fields share one layout.
        // That layout in turn nests coreTypeJ, coreTypeAC and coreTypeAA.
        searchTypeU
                .addElement(539, 1, ProtoTypesCore.coreTypeK)
                .addElement(539, 2, ProtoTypesCore.coreTypeK);
    }

}
