// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members the callers use.
package com.google.android.gms.ads;

/**
 * An ad request; holds nothing. Built by e.
 */
public final class d {
    d() {
    }
}
