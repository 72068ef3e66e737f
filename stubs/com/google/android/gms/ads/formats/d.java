// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members the callers use.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.m;

/**
 * Native ad options: the values the builder e was given. Unset values read back as false, 0 or
 * null.
 */
public final class d {
    private final boolean returnUrlsForImageAssets;
    private final int imageOrientation;
    private final boolean requestMultipleImages;
    private final int adChoicesPlacement;
    private final m videoOptions;

    d(e builder) {
        this.returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
        this.imageOrientation = builder.imageOrientation;
        this.requestMultipleImages = builder.requestMultipleImages;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.videoOptions = builder.videoOptions;
    }

    /** The value given to e.b(int). */
    public int getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    /** The value given to e.a(m). */
    public m getVideoOptions() {
        return videoOptions;
    }
}
