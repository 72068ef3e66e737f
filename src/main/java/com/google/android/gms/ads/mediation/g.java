/*
 * Holds state shared by h and i. Two flags are raised by a() and b() and read by c() and d(). e()
 * returns a Bundle created with the object, and other getters return views and the object passed
 * to a(k). a(View) does nothing here.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.qf;

@qf @Deprecated
public class g {

    protected View d;

    protected boolean a;

    protected boolean b;

    protected Bundle c = new Bundle();
    private com.google.android.gms.ads.k f;
    private boolean g;

    private View e;

    public final void a() {
        a = true;
    }

    public final void b() {
        b = true;
    }

    public final boolean c() {
        return a;
    }

    public final boolean d() {
        return b;
    }

    public final Bundle e() {
        return this.c;
    }

    public final View f() {
        return d;
    }

    @Deprecated
    public void a(View view) {
    }

    public final View g() {
        return e;
    }

    public final void a(com.google.android.gms.ads.k video) {
        this.f = video;
    }

    public final com.google.android.gms.ads.k h() {
        return f;
    }

    public final boolean i() {
        return g;
    }
}
