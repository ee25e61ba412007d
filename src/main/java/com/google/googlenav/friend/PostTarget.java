/*
 * Describes a post target (a custom target, a circle or a GAIA id) and converts lists of targets
 * to and from protos. Equality and hashing use only the target id and type, so a target parsed
 * from a proto equals the matching predefined one from PostTargetRegistry. For the two predefined
 * circle ids, parseTargets returns the registry's shared instances and fromProto copies their
 * icons. compareToTarget orders lists so custom targets and circles come before GAIA ids, with the
 * predefined ones in registry order.
 */
package com.google.googlenav.friend;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import app.proto.core.ProtoTypesCore;

import java.util.Iterator;
import java.util.List;

/**
 * Immutable data type representing a post target: a custom target, a circle
 * or a gaia ID.
 */
public class PostTarget implements Comparable {
    /**
     * Casts without a check, so comparing with a non-PostTarget throws ClassCastException.
     */
    @Override
    public int compareTo(Object target) {
        return compareToTarget((PostTarget) target);
    }

    /**
     * Maps type codes to target types.
     */
    public static final BiMap PREDEFINED_TARGETS = ImmutableBiMap.of(
            Integer.valueOf(2), TargetType.CIRCLE,
            Integer.valueOf(1), TargetType.CUSTOM_TARGET,
            Integer.valueOf(3), TargetType.GAIA_ID);

    /** Inverse of PREDEFINED_TARGETS. */
    public static final BiMap TYPE_TO_CODE = PREDEFINED_TARGETS.inverse();

    /**
     * Type of the post target.
     */
    private final TargetType type;

    /**
     * ID of the target.
     */
    private final long targetId;

    /**
     * Human-readable name for the target.
     */
    private final String name;

    /**
     * Email address of the target.
     */
    private final String email;

    /**
     * Timestamp of the target.
     */
    private final long timestamp;

    /**
     * Resource ID of the icon.
     */
    private final int iconResId;
    private final int selectedIconResId;

    /**
     * Label (for GAIA_ID).
     */
    private final String label;

    /**
     * Builds a target with explicit icon resource ids and no label; parseTargets, fromProto and
     * the registry use this form.
     */
    public PostTarget(long targetId, String name, String email, long timestamp,
            int iconResId, int selectedIconResId, TargetType type) {
        this.targetId = targetId;
        this.name = name;
        this.email = email;
        this.timestamp = timestamp;
        this.type = type;
        this.iconResId = iconResId;
        this.selectedIconResId = selectedIconResId;
        label = null;
    }

    /**
     * Builds a target with a label and the same default icon pair that parseTargets gives to
     * circles and GAIA ids other than the predefined ones.
     */
    public PostTarget(long targetId, String name, String email,
            long timestamp, String label, TargetType type) {
        this.targetId = targetId;
        this.name = name;
        this.email = email;
        this.timestamp = timestamp;
        this.type = type;
        this.label = label;
        iconResId = 2130838159;
        selectedIconResId = 2130837685;
    }

    /**
     * Overrides Object.equals(Object obj).
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostTarget)) {
            return false;
        }
        PostTarget that = (PostTarget) obj;
        // Only id and type are compared, so two targets with the same id and type but different
        // names, emails or timestamps are equal, while a circle and a GAIA id with the same id are
        // not.
        return (getTargetId() == that.getTargetId()) &&
                getType().equals(that.getType());
    }

    /**
     * Overrides Object.hashCode().
     */
    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal targets always get equal hash
        // codes.
        return com.google.common.base.Objects.hashCode(getTargetId(), getType());
    }

    /**
     * Overrides Object.toString().
     */
    @Override
    public String toString() {
        // For example, a circle with id 5 named Team gives [PostTarget:CIRCLE:5:Team].
        return "[PostTarget:" + type + ":" + targetId + ":" + name + "]";
    }

    public long getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public TargetType getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getSelectedIconResId() {
        return selectedIconResId;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Creates a circle PostTarget from a proto. Warning: the PostTarget will not have
     * an associated email address.
     */
    public static PostTarget fromProto(ProtoBuf proto) {
        PostTarget target;
        // Reads field 1 as id, 2 as name and 4 as timestamp; the result is always a circle with no
        // email. An id matching the registry's other-circle target copies that target's icons.
        if (proto.getLong(1) == -3873384282165691715L) {
            PostTarget otherCircle = PostTarget.getOtherCircleTarget();
            target = new PostTarget(proto.getLong(1),
                    proto.getString(2),
                    null,
                    ProtoBufUtil.getLong(proto, 4),
                    otherCircle.getIconResId(),
                    otherCircle.getSelectedIconResId(),
                    TargetType.CIRCLE);
        } else if (proto.getLong(1) == -4692093694594627504L) {
            // Same for the id of the registry's circle target, so predefined circles keep their
            // own icons while the name still comes from the proto.
            PostTarget myCircle = PostTarget.getCircleTarget();
            target = new PostTarget(proto.getLong(1),
                    proto.getString(2),
                    null,
                    ProtoBufUtil.getLong(proto, 4),
                    myCircle.getIconResId(),
                    myCircle.getSelectedIconResId(),
                    TargetType.CIRCLE);
        } else {
            // Any other id gets the default icon pair.
            target = new PostTarget(proto.getLong(1),
                    proto.getString(2),
                    null,
                    ProtoBufUtil.getLong(proto, 4),
                    2130838159,
                    2130837685,
                    TargetType.CIRCLE);
        }
        return target;
    }

    /**
     * Creates a GAIA post target from an extended GAIA proto.
     *
     * @param extendedGaiaProto an extended GAIA proto
     * @param email the e-mail associated with the post target
     */
    public static PostTarget fromProtoWithEmail(ProtoBuf extendedGaiaProto, String email) {
        // Fields 1, 2 and 3 supply id, name and label; timestamp is -1 and the icons are the
        // default pair set by the label constructor.
        return new PostTarget(
                extendedGaiaProto.getLong(1),
                extendedGaiaProto.getString(2),
                email,
                -1,
                extendedGaiaProto.getString(3),
                TargetType.GAIA_ID);
    }

    /**
     * Creates a GAIA target from an extended GAIA proto.
     */
    public static PostTarget fromGaiaProto(ProtoBuf extendedGaiaProto) {
        // Same as fromProtoWithEmail with a null email.
        return new PostTarget(
                extendedGaiaProto.getLong(1),
                extendedGaiaProto.getString(2),
                null,
                -1,
                extendedGaiaProto.getString(3),
                TargetType.GAIA_ID);
    }

    /**
     * Returns {@code true} if the post target is a custom target or one of the
     * two predefined circles.
     */
    public static boolean isSpecialTarget(PostTarget target) {
        // Every custom target is special whatever its id, while a circle is special only when its
        // id matches one of the two registry circles.
        if (target.getType() == TargetType.CUSTOM_TARGET) {
            return true;
        } else if (target.getType() == TargetType.CIRCLE) {
            long targetId = target.getTargetId();
            return (targetId == -4692093694594627504L) ||
                    (targetId == -3873384282165691715L);
        }
        return false;
    }

    /**
     * Gets the first target for posting.
     */
    public static final PostTarget getFirstCustomTarget() {
        // Returns the registry's shared instance, so repeated calls give the same object.
        return PostTargetRegistry.getInstance().getFirstCustomTarget();
    }

    /**
     * Gets the second target for posting.
     */
    public static final PostTarget getSecondCustomTarget() {
        return PostTargetRegistry.getInstance().getSecondCustomTarget();
    }

    /**
     * Gets the circle target for posting.
     */
    public static final PostTarget getCircleTarget() {
        return PostTargetRegistry.getInstance().getCircleTarget();
    }

    /**
     * Gets the Other Circle target for posting.
     */
    public static final PostTarget getOtherCircleTarget() {
        return PostTargetRegistry.getInstance().getOtherCircleTarget();
    }

    /**
     * Returns the list of PostTargets contained in a ProtoBuf: custom targets,
     * circles and gaia IDs.
     */
    public static List parseTargets(ProtoBuf proto) {
        // Returns a new mutable list; a null proto yields it empty.
        List targets = Lists.newArrayList();

        if (null == proto) {
            return targets;
        }

        // Each child in field 1 holds a type code in field 1, a custom code in field 2, and an id
        // and name in fields 3 and 4.
        int size = proto.getCount(1);
        for (int i = 0; i < size; i++) {
            ProtoBuf target = proto.getProtoBuf(1, i);
            int type = target.getInt(1);
            switch (type) {
                case 1:
                    // Predefined custom targets.
                    int customCircleCode =
                            target.getInt(2);
                    // Custom code 1 or 2 maps to the registry's first or second custom target; any
                    // other code throws, aborting the whole parse.
                    if (1 ==
                            customCircleCode) {
                        targets.add(PostTarget.getFirstCustomTarget());
                    } else if (2 ==
                            customCircleCode) {
                        targets.add(PostTarget.getSecondCustomTarget());
                    } else {
                        throw new IllegalArgumentException(
                                "Unrecognized custom target: " + customCircleCode);
                    }
                    break;
                case 2:
                    // Circles with a predefined id become the registry's shared instance, so the
                    // name in field 4 is ignored for them; other circles are built with default
                    // icons and no timestamp.
                    if (target.getLong(3)
                            == -3873384282165691715L) {
                        targets.add(PostTarget.getOtherCircleTarget());
                    } else if (target.getLong(3)
                            == -4692093694594627504L) {
                        targets.add(PostTarget.getCircleTarget());
                    } else {
                        targets.add(new PostTarget(
                                target.getLong(3),
                                target.getString(4),
                                null,
                                -1,
                                2130838159,
                                2130837685,
                                TargetType.CIRCLE));
                    }
                    break;
                case 3:
                    // GAIA ids get the default icons and no label, unlike fromGaiaProto.
                    targets.add(new PostTarget(
                            target.getLong(3),
                            target.getString(4),
                            null,
                            -1,
                            2130838159,
                            2130837685,
                            TargetType.GAIA_ID));
                    break;
            }
        }

        // Entries with a type code other than 1, 2 or 3 are skipped without error.
        return targets;
    }

    /**
     * Creates and returns a ProtoBuf ShareTargets for a given List of
     * PostTargets.
     */
    public static ProtoBuf toProto(List targets) {
        // Writes one child per target in iteration order; timestamp, email, label and icons are
        // not written.
        ProtoBuf proto = new ProtoBuf(ProtoTypesCore.coreTypeX);
        for (Iterator iter = targets.iterator(); iter.hasNext(); ) {
            PostTarget target = (PostTarget) iter.next();
            ProtoBuf targetProto = new ProtoBuf(ProtoTypesCore.coreTypeW);
            TargetType type = target.getType();
            targetProto.setInt(1,
                    type.code);
            // Only custom targets write field 2, the id narrowed to int; the registry's custom ids
            // 1 and 2 then come back through parseTargets as the same predefined targets.
            if (type == TargetType.CUSTOM_TARGET) {
                targetProto.setInt(2,
                        (int) target.getTargetId());
            }
            // Field 3 always holds the full id, so circles and GAIA ids round-trip through
            // parseTargets, which reads the id from field 3 and the name from field 4.
            targetProto.setLong(3,
                    target.getTargetId());
            targetProto.setString(4,
                    target.getName());
            proto.addProtoBuf(1, targetProto);
        }
        return proto;
    }

    /**
     * Compares this target to another target.
     */
    public int compareToTarget(PostTarget otherTarget) {
        // Equal targets compare as 0 first, matching equals.
        if (this == otherTarget || equals(otherTarget)) {
            return 0;
        } else {
            TargetType type1 = getType();
            TargetType type2 = otherTarget.getType();
            if ((type1 == TargetType.GAIA_ID) &&
                    (type2 == TargetType.GAIA_ID)) {
                // Two GAIA ids sort by name ignoring case, so "alpha" precedes "Beta".
                return getName().compareToIgnoreCase(otherTarget.getName());
            } else if ((type1 != TargetType.GAIA_ID) &&
                    (type2 != TargetType.GAIA_ID)) {
                // Among custom targets and circles, special ones come first.
                if (isSpecialTarget(this) && !isSpecialTarget(otherTarget)) {
                    return -1;
                } else if (!isSpecialTarget(this) &&
                        isSpecialTarget(otherTarget)) {
                    return 1;
                } else if (isSpecialTarget(this) &&
                        isSpecialTarget(otherTarget)) {
                    // Two special targets sort by registry rank: circle 0, other circle 1, first
                    // custom 2, second custom 3, and 4 for a custom target with any other id; for
                    // example, other circle versus first custom gives 1 - 2 = -1.
                    return PostTargetRegistry.getInstance()
                            .indexOfTarget(this) -
                            PostTargetRegistry.getInstance()
                                    .indexOfTarget(otherTarget);
                } else {
                    // Reached only for two circles with non-predefined ids, which sort by name
                    // ignoring case.
                    return getName().compareToIgnoreCase(
                            otherTarget.getName());
                }
            } else {
                // Exactly one side is a GAIA id here; a custom target or circle ranks 0 and a GAIA
                // id 1, so circle versus GAIA id gives 0 - 1 = -1 and the circle sorts first.
                return typeRank(type1) - typeRank(type2);
            }
        }
    }

    private int typeRank(TargetType type) {
        return (type == TargetType.CUSTOM_TARGET) ||
                (type == TargetType.CIRCLE) ? 0 : 1;
    }
}
