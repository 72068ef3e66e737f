/*
 * Adds fields to g, each with a setter and a getter that continues g's letter sequence: headline
 * a(String)/j(), images a(List)/k(), body b/l(), logo a(c)/m(), callToAction c/n(), starRating
 * a(double)/o(), store d/p() and price e/q().
 */
package com.google.android.gms.ads.mediation;

import java.util.List;

@Deprecated
public class h extends g {
    /**
     * These fields reuse g's letters e, f and g. Because g's fields are private too, they are
     * separate fields.
     */
    private String e;
    private List f;
    private String g;
    private com.google.android.gms.ads.formats.c h;
    private String i;
    /**
     * Primitive double, so an unset rating reads as 0.0.
     */
    private double j;
    private String k;
    private String l;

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

    public final void a(double starRating) {
        this.j = starRating;
    }

    public final void d(String store) {
        this.k = store;
    }

    public final void e(String price) {
        this.l = price;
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

    public final double o() {
        return j;
    }

    public final String p() {
        return k;
    }

    public final String q() {
        return l;
    }
}
