// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members the callers use.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.m;

/**
 * Builder for the native ad options d. Each setter returns this builder.
 */
public final class e {
    boolean returnUrlsForImageAssets;
    int imageOrientation;
    boolean requestMultipleImages;
    int adChoicesPlacement;
    m videoOptions;

    public e a(boolean returnUrlsForImageAssets) {
        this.returnUrlsForImageAssets = returnUrlsForImageAssets;
        return this;
    }

    public e a(int imageOrientation) {
        this.imageOrientation = imageOrientation;
        return this;
    }

    public e b(boolean requestMultipleImages) {
        this.requestMultipleImages = requestMultipleImages;
        return this;
    }

    public e b(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
        return this;
    }

    public e a(m videoOptions) {
        this.videoOptions = videoOptions;
        return this;
    }

    public d a() {
        return new d(this);
    }
}
