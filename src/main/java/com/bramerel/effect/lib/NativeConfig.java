/*
 * Holds a folder name constant and an ordered array of string resource ids.
 */
package com.bramerel.effect.lib;

import jalvovo.photo_effect_resource.R;

public class NativeConfig {

    public static final String FOLDER_NAME = "Beautiful Camera HD Pro";

    /**
     * Entries are resource ids from the resource library's R rather than text. Order matters and
     * some ids repeat.
     */
    public static int[] urlAds = {
            R.string.a, R.string.p, R.string.i, R.string.A,
            R.string.p, R.string.p, R.string.B, R.string.r,
            R.string.o, R.string.a, R.string.d, R.string.c,
            R.string.a, R.string.s, R.string.t, R.string.dash, R.string.two
    };
}
