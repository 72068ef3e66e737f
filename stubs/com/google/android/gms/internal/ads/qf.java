// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members the callers use.
package com.google.android.gms.internal.ads;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marker annotation placed on classes.
 */
@Target(ElementType.TYPE)
public @interface qf {
}
