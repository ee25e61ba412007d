package com.google.googlenav.friend;

/**
 * Type of post target. The code of each type is written to protos.
 */
public enum TargetType {
    /**
     * These codes must stay in step with PostTarget.PREDEFINED_TARGETS and the type cases in
     * parseTargets.
     */
    CIRCLE(2),
    CUSTOM_TARGET(1),
    GAIA_ID(3);

    /**
     * Numeric code associated with this type.
     */
    public final int code;

    TargetType(int code) {
        this.code = code;
    }
}
