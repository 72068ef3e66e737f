// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members the callers use.
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * The measurement service that com.google.android.gms.b.a.a forwards to.
 */
public interface l {
    void a(String pkg, String event, Bundle bundle);

    void a(String category, String name, Object value);

    Map a(String pkg, String user, boolean includeInternal);

    void a(Bundle args);

    void b(String origin, String name, Bundle bundle);

    List a(String key, String prefix);

    String b();

    String c();

    long d();

    String e();

    String f();

    String g();

    void a(String adUnitId);

    void b(String adUnitId);

    Bundle a(Bundle bundle, boolean flag);

    int c(String name);

    void a(Activity activity, String screenName, String screenClass);
}
