// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members the callers use.
package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Single entry point for initialising the ad service.
 */
public final class bxg {
    private static final bxg INSTANCE = new bxg();

    private String appId;

    private bxg() {
    }

    public static bxg a() {
        return INSTANCE;
    }

    /**
     * Keeps the app id; does nothing else.
     */
    public void a(Context context, String appId) {
        this.appId = appId;
    }
}
