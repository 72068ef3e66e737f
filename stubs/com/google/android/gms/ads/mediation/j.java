// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members the callers use.
package com.google.android.gms.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Mediation request parameters.
 */
public interface j {
    Date a();

    int b();

    Set c();

    Location d();

    int e();

    boolean f();

    boolean g();

    com.google.android.gms.ads.formats.d h();

    boolean i();

    boolean j();

    boolean k();

    boolean l();

    Map m();
}
