/*
 * Extends g with setter and getter pairs: headline a(String)/j(), images a(List)/k(), body b/l(),
 * logo a(c)/m(), callToAction c/n() and advertiser d/o(). Values are stored and returned as given,
 * without checks.
 */
package com.google.android.gms.ads.mediation;

import java.util.List;

@Deprecated
public class i extends g {
    private String e;
    private List f;
    private String g;
    private com.google.android.gms.ads.formats.c h;
    private String i;
    private String j;

    public final void a(String headline) {
        this.e = headline;
    }

    public final void a(List images) {
        this.f = images;
    }

    public final void b(String body) {
        this.g = body;
    }

    public final void a(com.google.android.gms.ads.formats.c logo) {
        this.h = logo;
    }

    public final void c(String callToAction) {
        this.i = callToAction;
    }

    /**
     * Unlike in h, d here stores the advertiser rather than a store name, and o() returns a
     * String.
     */
    public final void d(String advertiser) {
        this.j = advertiser;
    }

    public final String j() {
        return e;
    }

    public final List k() {
        return f;
    }

    public final String l() {
        return g;
    }

    public final com.google.android.gms.ads.formats.c m() {
        return h;
    }

    public final String n() {
        return i;
    }


    public final String o() {
        return j;
    }
}
