/*
 * Runs the contact viewer screen in free and paid forms on top of ViewContactActivityAbstract.
 * getLayoutId picks main or main_ads, and onCreate sets up the ads SDK and loads a banner only
 * when the inflated layout contains R.id.adView. setupPaidMode caps the free contact list at 20.
 * moveToContact counts successful navigation so the banner can be refreshed periodically.
 */
package com.alvevik.contactview;

import android.os.Bundle;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d;
import com.google.android.gms.ads.e;
import com.google.android.gms.internal.ads.bxg;
import com.alvevik.contactviewlib.ContactDetailView;
import com.alvevik.contactviewlib.ViewContactActivityAbstract;

import java.util.List;

public class ViewContactActivity extends ViewContactActivityAbstract {
    /**
     * Counts only successful moves and is never reset, so the multiple-of-5 check runs over the
     * activity's whole life.
     */
    private long interactionCount = 0;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is what you got from AdMob when creating a new app
        bxg.a().a(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        // findViewById returns null when the chosen layout has no adView; this check and the one
        // in moveToContact keep the screen working without a banner.
        adView = findViewById(R.id.adView);
        if (adView != null) {
            // Request for Ads
            d adRequest = new e().a();
            // Load ads into Banner Ads
            adView.a(adRequest);
        }
    }

    /**
     * Counts only successful moves while a banner exists. Every fifth such move (the 5th, 10th,
     * 15th and so on) posts BannerReloadTask to the UI thread.
     */
    @Override
    protected final boolean moveToContact(boolean previous, boolean swipe) {
        boolean moved = super.moveToContact(previous, swipe);
        if (moved && adView != null) {
            interactionCount++;
            if ((interactionCount % 5) == 0) {
                runOnUiThread(new BannerReloadTask(this));
            }
        }
        return moved;
    }

    @Override
    protected final void setupPaidMode(boolean isPaidMode) {
        // In free mode a list of more than 20 entries, say 35, is cut to indices 0 to 19. Shorter
        // or null lists are left as they are.
        if (!isPaidMode && contactIds != null && contactIds.size() > 20) {
            contactIds = contactIds.subList(0, 20);
        }
    }

    @Override
    protected final boolean isFeatureAvailable(boolean isPaidMode) {
        // True only in paid mode with at least one contact; a null list counts as empty.
        return isPaidMode && contactIds != null && contactIds.size() > 0;
    }

    @Override
    protected final ContactDetailView createAdapter(ViewContactActivityAbstract activity, String contactIdString,
                                              String contactLookupKey, boolean showPhoneButtonHint,
                                              List patterns, boolean rewriteProfileUrl) {
        return new ContactViewAdapter(activity, contactIdString, contactLookupKey, showPhoneButtonHint, patterns, rewriteProfileUrl, headerManager);
    }

    @Override
    protected final int getLayoutId(boolean isPaidMode) {
        return isPaidMode ? R.layout.main : R.layout.main_ads;
    }
}
