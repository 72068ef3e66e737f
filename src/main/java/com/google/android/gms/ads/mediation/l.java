/*
 * A standalone holder that does not extend g, pairing setters with getters: headline
 * a(String)/c(), images a(List)/d(), body b/e(), logo a(c)/f(), callToAction c/g(), advertiser
 * d/h(), starRating a(Double)/i(), store e/j(), price f/k(), video controller a(k)/l() and
 * nativeAd a(Object)/p(). a() and b() raise the flags read by r() and s(). q() returns a Bundle
 * created with the object.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.qf;

import java.util.List;

@qf
public class l {
    private String a;
    private List b;
    private String c;
    private com.google.android.gms.ads.formats.c d;
    private String e;
    private String f;
    /**
     * Boxed Double, so an unset rating reads as null rather than 0.0.
     */
    private Double g;
    private String h;
    private String i;
    private com.google.android.gms.ads.k j;
    private boolean k;
    private View l;
    private View m;
    private Object n;

    private boolean p;

    private boolean q;

    /**
     * Created with the object and never reassigned, so q() does not return null.
     */
    private Bundle o = new Bundle();

    public final void a(String headline) {
        this.a = headline;
    }

    public final void a(List images) {
        this.b = images;
    }

    public final void b(String body) {
        this.c = body;
    }

    public final void a(com.google.android.gms.ads.formats.c logo) {
        this.d = logo;
    }

    public final void c(String callToAction) {
        this.e = callToAction;
    }

    public final void d(String advertiser) {
        this.f = advertiser;
    }

    public final void a(Double starRating) {
        this.g = starRating;
    }

    public final void e(String store) {
        this.h = store;
    }

    public final void f(String price) {
        this.i = price;
    }

    public final void a(com.google.android.gms.ads.k videoController) {
        this.j = videoController;
    }

    /**
     * Does nothing. Overload resolution matters here: passing a View selects this method rather
     * than a(Object), so a View is not stored as nativeAd through this call.
     */
    public void a(View mediaView) {}

    public final void a(Object nativeAd) {
        this.n = nativeAd;
    }

    public final void a() {
        this.p = true;
    }

    public final void b() {
        this.q = true;
    }

    public final String c() {
        return a;
    }

    public final List d() {
        return b;
    }

    public final String e() {
        return c;
    }

    public final com.google.android.gms.ads.formats.c f() {
        return d;
    }

    public final String g() {
        return e;
    }

    public final String h() {
        return f;
    }

    public final Double i() {
        return g;
    }

    public final String j() {
        return h;
    }

    public final String k() {
        return i;
    }

    public final com.google.android.gms.ads.k l() {
        return j;
    }

    public final boolean m() {
        return k;
    }

    public final View n() {
        return l;
    }

    public final View o() {
        return m;
    }

    public final Object p() {
        return n;
    }

    public final Bundle q() {
        return this.o;
    }

    public final boolean r() {
        return p;
    }

    public final boolean s() {
        return q;
    }

}
