/*
 * A thin wrapper that forwards every call to the l instance given to its constructor and returns
 * its result. Names change on the way, so the mapping is not by name: a() calls e(), b() calls
 * f(), d() calls b(), e() calls d() and f() calls g(). b(Bundle) and c(Bundle) both call a(bundle,
 * flag), with true and false respectively.
 */
package com.google.android.gms.b.a;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.l;

import java.util.List;
import java.util.Map;

public final class a {
    private final l a;

    /**
     * The delegate is stored without a null check; a null delegate fails only on the first
     * forwarded call.
     */
    public a(l delegate) {
        this.a = delegate;
    }

    public final void a(String pkg, String event, Bundle bundle) {
        this.a.a(pkg, event, bundle);
    }

    public final void a(String category, String name, Object value) {
        this.a.a(category, name, value);
    }

    public final Map a(String pkg, String user, boolean includeInternal) {
        return this.a.a(pkg, user, includeInternal);
    }

    public final void a(Bundle args) {
        this.a.a(args);
    }

    public final void b(String origin, String name, Bundle bundle) {
        this.a.b(origin, name, bundle);
    }

    public final List a(String key, String prefix) {
        return this.a.a(key, prefix);
    }

    public final String a() {
        return this.a.e();
    }

    public final String b() {
        return this.a.f();
    }

    public final String c() {
        return this.a.c();
    }

    public final String d() {
        return this.a.b();
    }

    public final long e() {
        return this.a.d();
    }

    public final void a(String adUnitId) {
        this.a.a(adUnitId);
    }

    public final void b(String adUnitId) {
        this.a.b(adUnitId);
    }

    /**
     * Only this variant returns the delegate's Bundle; c(Bundle) passes false and returns nothing.
     */
    public final Bundle b(Bundle bundle) {
        return this.a.a(bundle, true);
    }

    public final void c(Bundle bundle) {
        this.a.a(bundle, false);
    }

    public final int c(String name) {
        return this.a.c(name);
    }

    public final void a(Activity activity, String screenName, String screenClass) {
        this.a.a(activity, screenName, screenClass);
    }

    public final String f() {
        return this.a.g();
    }
}
