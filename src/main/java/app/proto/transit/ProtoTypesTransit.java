package app.proto.transit;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class ProtoTypesTransit {

    public static final ProtoBufType transitTypeA = new ProtoBufType();

    public static final ProtoBufType transitTypeB = new ProtoBufType();

    public static final ProtoBufType transitTypeC = new ProtoBufType();

    public static final ProtoBufType transitTypeD = new ProtoBufType();

    public static final ProtoBufType transitTypeE = new ProtoBufType();

    public static final ProtoBufType transitTypeF = new ProtoBufType();

    public static final ProtoBufType transitTypeG = new ProtoBufType();

    public static final ProtoBufType transitTypeH = new ProtoBufType();

    public static final ProtoBufType transitTypeI = new ProtoBufType();

    static {
        // transitTypeA is nested in transitTypeE tag 2 and transitTypeF tag 4, so its two fields
        // appear under both.
        transitTypeA
                .addElement(292, 1, null)
                .addElement(292, 2, null);

        transitTypeB
                .addElement(548, 1, null)
                .addElement(548, 2, null)
                .addElement(548, 3, null)
                .addElement(548, 4, null)
                .addElement(548, 5, null)
                .addElement(548, 6, null)
                .addElement(531, 7, null)
                .addElement(548, 8, null)
                .addElement(548, 9, null)
                .addElement(548, 10, null)
                .addElement(548, 11, null)
                .addElement(536, 12, null)
                .addElement(548, 13, null)
                .addElement(548, 14, null)
                .addElement(548, 15, null);

        transitTypeC
                .addElement(531, 1, null)
                .addElement(531, 2, null)
                .addElement(531, 3, null);

        transitTypeD
                .addElement(275, 1, null)
                .addElement(292, 2, null)
                .addElement(277, 3, null)
                .addElement(533, 4, null)
                .addElement(292, 5, null);

        transitTypeE
                .addElement(292, 1, null)
                .addElement(1051, 2, transitTypeA)
                .addElement(292, 3, null)
                .addElement(548, 4, null);

        // transitTypeE appears twice, at tag 5 with first argument 539 and at tag 6 with 1051, so
        // both fields share one layout.
        transitTypeF
                .addElement(277, 1, null)
                .addElement(292, 2, null)
                .addElement(292, 3, null)
                .addElement(1051, 4, transitTypeA)
                .addElement(539, 5, transitTypeE)
                .addElement(1051, 6, transitTypeE);

        transitTypeG
                .addElement(277, 1, null)
                .addElement(283, 2, transitTypeB)
                .addElement(1051, 3, transitTypeD);

        transitTypeH
                .addElement(277, 1, null)
                .addElement(1051, 2, transitTypeF)
                .addElement(286, 3, null);

        // Tags 257 and 258 lie far above the tags of every other transit type, which start at 1.
        // The transitTypeB nested here is the same object that transitTypeG holds at tag 2.
        transitTypeI
                .addElement(539, 257, transitTypeB)
                .addElement(539, 258, transitTypeC);
    }

}
