package com.google.android.apps.mapt;

/**
 * Resolve these with getQuantityString. The quantity only picks the grammatical form and fills no
 * placeholder unless it is also passed as a format argument.
 */
public final class R$plurals {
    public static final int da_review_count = 0x7f0e0006;
    public static final int da_speech_continue_for_x_kilometers = 0x7f0e0001;
    public static final int da_speech_continue_for_x_miles = 0x7f0e0004;
    public static final int da_speech_continue_on_road_for_x_kilometers = 0x7f0e0002;
    public static final int da_speech_continue_on_road_for_x_miles = 0x7f0e0005;
    public static final int da_speech_in_x_kilometers = 0x7f0e0000;
    public static final int da_speech_in_x_miles = 0x7f0e0003;
}
