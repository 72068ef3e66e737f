// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members the callers use.
package com.google.android.gms.internal.ads;

/**
 * Native ad options parcel. a is the version; e is used from version 2 and f from version 3.
 */
public final class zzacp {
    public final int a;
    public final boolean b;
    public final int c;
    public final boolean d;
    public final int e;
    public final Video f;

    public zzacp(int a, boolean b, int c, boolean d, int e, Video f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    /**
     * Video part of the parcel: a is "start muted".
     */
    public static final class Video {
        public final boolean a;

        public Video(boolean a) {
            this.a = a;
        }
    }
}
