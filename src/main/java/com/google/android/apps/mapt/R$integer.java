package com.google.android.apps.mapt;

/**
 * IDs of integer resources, type 0x0c. Resources.getInteger returns the stored value, so percent
 * or ms names describe that value, not the ID.
 */
public final class R$integer {
    public static final int da_mylocation_chevron_margin_percent = 0x7f0c0002;
    public static final int da_mylocation_chevron_margin_walking_percent = 0x7f0c0003;
    public static final int da_mylocation_chevron_opaque_percent = 0x7f0c0001;
    public static final int da_mylocation_dot_opaque_percent = 0x7f0c0000;
    public static final int da_slide_animation_duration_ms = 0x7f0c0004;
    public static final int vm_mylocation_chevron_opaque_percent = 0x7f0c0006;
    public static final int vm_mylocation_dot_opaque_percent = 0x7f0c0005;
}
