/*
 * Declares eighteen route message layouts. Each is a ProtoBufType created empty as a static field
 * and then given its fields in the static block below. The types nest into one another:
 * routeTypeD, routeTypeE and routeTypeN hold routeTypeM, which in turn holds routeTypeJ,
 * routeTypeK and routeTypeI, and routeTypeJ holds routeTypeH. No field here gets a default, since
 * every third argument is a nested type or null. The first use of the class runs the block once,
 * and reading ProtoTypesCore.coreTypeA for routeTypeH and routeTypeK initializes that class too.
 */
package app.proto.core;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class ProtoTypesRoute {

    public static final ProtoBufType routeTypeA = new ProtoBufType();

    public static final ProtoBufType routeTypeB = new ProtoBufType();

    public static final ProtoBufType routeTypeC = new ProtoBufType();

    public static final ProtoBufType routeTypeD = new ProtoBufType();

    public static final ProtoBufType routeTypeE = new ProtoBufType();

    public static final ProtoBufType routeTypeF = new ProtoBufType();

    public static final ProtoBufType routeTypeG = new ProtoBufType();

    public static final ProtoBufType routeTypeH = new ProtoBufType();

    public static final ProtoBufType routeTypeI = new ProtoBufType();

    public static final ProtoBufType routeTypeJ = new ProtoBufType();

    public static final ProtoBufType routeTypeK = new ProtoBufType();

    public static final ProtoBufType routeTypeL = new ProtoBufType();

    public static final ProtoBufType routeTypeM = new ProtoBufType();

    public static final ProtoBufType routeTypeN = new ProtoBufType();

    public static final ProtoBufType routeTypeO = new ProtoBufType();

    public static final ProtoBufType routeTypeP = new ProtoBufType();

    public static final ProtoBufType routeTypeQ = new ProtoBufType();

    public static final ProtoBufType routeTypeR = new ProtoBufType();

    static {
        // Tags 1 and 2 both nest routeTypeF, which is filled further down. This works because
        // every type object already exists when the block starts, so its fields are in place once
        // the block ends.
        routeTypeA
                .addElement(539, 1, routeTypeF)
                .addElement(539, 2, routeTypeF)
                .addElement(533, 3, null)
                .addElement(533, 4, null)
                .addElement(548, 5, null)
                .addElement(536, 6, null);

        routeTypeB
                .addElement(533, 1, null)
                .addElement(533, 2, null);

        routeTypeC
                .addElement(1051, 1, routeTypeE)
                .addElement(1051, 2, routeTypeO);

        routeTypeD
                .addElement(1051, 1, routeTypeM);

        routeTypeE
                .addElement(539, 1, routeTypeF)
                .addElement(548, 3, null)
                .addElement(1051, 4, routeTypeM)
                .addElement(530, 5, null);

        // routeTypeF is shared by routeTypeA tags 1 and 2 and by routeTypeE tag 1, so a change to
        // its three fields reaches all three places.
        routeTypeF
                .addElement(533, 1, null)
                .addElement(533, 2, null)
                .addElement(533, 3, null);

        routeTypeG
                .addElement(531, 1, null)
                .addElement(531, 2, null);

        routeTypeH
                .addElement(539, 1, ProtoTypesCore.coreTypeA)
                .addElement(531, 2, null)
                .addElement(530, 3, null);

        routeTypeJ
                .addElement(1051, 1, routeTypeH)
                .addElement(530, 2, null);

        routeTypeK
                .addElement(548, 1, null)
                .addElement(548, 2, null)
                .addElement(539, 3, ProtoTypesCore.coreTypeA)
                .addElement(530, 4, null)
                .addElement(536, 5, null)
                .addElement(536, 6, null)
                .addElement(536, 7, null)
                .addElement(1051, 8, routeTypeQ)
                .addElement(539, 9, routeTypeL);

        routeTypeL
                .addElement(533, 1, null)
                .addElement(531, 2, null)
                .addElement(533, 3, null);

        // Tag 3 is skipped. Tags 4 to 6 nest three route types, and routeTypeM is itself nested in
        // routeTypeD, routeTypeE and routeTypeN, so editing it changes all of them.
        routeTypeM
                .addElement(531, 1, null)
                .addElement(531, 2, null)
                .addElement(539, 4, routeTypeJ)
                .addElement(539, 5, routeTypeK)
                .addElement(539, 6, routeTypeI)
                .addElement(548, 7, null);

        routeTypeN
                .addElement(531, 1, null)
                .addElement(531, 2, null)
                .addElement(1051, 3, routeTypeM)
                .addElement(1051, 4, routeTypeO);

        routeTypeO
                .addElement(548, 1, null)
                .addElement(531, 2, null)
                .addElement(531, 3, null)
                .addElement(542, 4, null);

        routeTypeP
                .addElement(531, 1, null)
                .addElement(531, 2, null)
                .addElement(539, 3, routeTypeQ);

        // routeTypeQ is nested in routeTypeK tag 8 with first argument 1051 and in routeTypeP tag
        // 3 with 539; both parents share this one layout.
        routeTypeQ
                .addElement(548, 1, null)
                .addElement(548, 2, null)
                .addElement(548, 3, null)
                .addElement(548, 4, null)
                .addElement(531, 5, null)
                .addElement(531, 6, null)
                .addElement(531, 7, null);

        // routeTypeR, like routeTypeA, B, C, D, G, N and P, is nested in no other type of this
        // class.
        routeTypeR
                .addElement(548, 1, null);
    }

}
