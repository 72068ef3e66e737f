/*
 * Runnable holding one ViewContactActivity; each run builds a new e, calls its a method, and
 * passes the result to the activity's adView through a.
 */
package com.alvevik.contactview;

import com.google.android.gms.ads.e;

/**
 * Loads a fresh ad into the activity's banner view, so adView must be non-null.
 */
final class BannerReloadTask implements Runnable {
    final ViewContactActivity activity;

    BannerReloadTask(ViewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.adView.a(new e().a());
    }
}
