// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members the callers use.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Banner placeholder: shows the word "Ad" in dark text on a light grey background and counts the
 * requests it was asked to load.
 */
public class AdView extends TextView {
    private int loadedCount;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Loads a request: the placeholder stays as it is and the count goes up by one.
     */
    public void a(d request) {
        // Unlike the SDK banner, no ad is fetched or shown and no listener is told of it.
        loadedCount++;
    }

    /**
     * Returns how many requests a(d) has loaded into this view.
     */
    public int getLoadedCount() {
        return loadedCount;
    }
}
