// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members the callers use.
package com.google.android.gms.ads;

/**
 * Builder for the ad request d.
 */
public final class e {
    public d a() {
        return new d();
    }
}
