// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members the callers use.
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.zzacp;

/**
 * Video options built from the options parcel's video part.
 */
public final class m {
    private final boolean startMuted;

    public m(zzacp.Video video) {
        this.startMuted = video.a;
    }

    public boolean isStartMuted() {
        return startMuted;
    }
}
