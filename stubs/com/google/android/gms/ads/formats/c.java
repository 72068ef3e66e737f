// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members the callers use.
package com.google.android.gms.ads.formats;

/**
 * An ad image; holds nothing.
 */
public class c {
}
