package com.google.android.apps.mapt;

/**
 * Raw file IDs, type 0x07, opened with openRawResource. Names ending in _ms still identify files,
 * not durations.
 */
public final class R$raw {
    public static final int da_act = 0x7f070000;
    public static final int da_error = 0x7f070001;
    public static final int da_prepare = 0x7f070002;
    public static final int dav_k2 = 0x7f070003;
    public static final int hotpot_slide_in_animation_ms = 0x7f070008;
    public static final int hotpot_slide_out_animation_ms = 0x7f070007;
    public static final int nlp_metricmodel = 0x7f070004;
    public static final int nlp_metricmodeljava = 0x7f070005;
    public static final int places_slide_in_animation_ms = 0x7f070009;
    public static final int sample_track = 0x7f070006;
}
