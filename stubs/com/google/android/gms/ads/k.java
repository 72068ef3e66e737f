// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members the callers use.
package com.google.android.gms.ads;

/**
 * A video controller; holds nothing.
 */
public class k {
}
