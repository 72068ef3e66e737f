/*
 * Robolectric checks of how ViewContactActivity behaves in free and paid mode. Each test registers
 * the contacts provider through Screen.install, creates contacts, and opens the activity with a
 * view intent built by Screen.view. It then reads the ad view, the position text and the options
 * menu. Paid mode comes either from an installed package or from the PAID_VERSION extra, and the
 * extra wins when both are present.
 */
package com.alvevik.contactview;

import static com.alvevik.contactviewlib.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** Free mode shows the banner and keeps 20 ids; a paid search package drops the banner. */
@RunWith(RobolectricTestRunner.class)
public class PaidModeTest {
    @Before
    public void setUp() {
        install();
    }

    @Test
    public void freeModeLoadsAnAdOnOpenAndEveryFifthMove() {
        // Twenty-five contacts are one more set than the free cap holds, so the position text
        // later shows a total of 20 rather than 25.
        long[] ids = new long[25];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = contact("Contact " + i);
        }
        ViewContactActivity activity = open(view(ids[0], ids));
        AdView ad = activity.findViewById(R.id.adView);
        // Opening the activity loads one ad before any move.
        assertEquals(1, ad.getLoadedCount());

        // Before each of the first five moves the count is still 1; the fifth click raises it to
        // 2.
        for (int move = 1; move <= 5; move++) {
            assertEquals(1, ad.getLoadedCount());
            activity.findViewById(R.id.nextButton).performClick();
            // Runs the work each click posts, so the next check sees its effect.
            idle();
        }

        assertEquals(2, ad.getLoadedCount());
        // One start plus five moves gives position 6, and the total is the 20 kept ids, not the 25
        // passed.
        assertEquals("6 of 20", ((TextView) activity.findViewById(R.id.positionText)).getText().toString().trim());
        // In free mode the activity creates no options menu and returns false.
        assertFalse(activity.onCreateOptionsMenu(new RoboMenu(activity)));

        // ids[21] is not among the 20 kept ids, so the activity pages over that contact alone; its
        // name still loads, which await waits for.
        ViewContactActivity beyondCap = open(view(ids[21], ids));
        assertEquals("1 of 1", ((TextView) beyondCap.findViewById(R.id.positionText)).getText().toString());
        await(() -> "Contact 21".equals(name(beyondCap)));
    }

    @Test
    public void installedProPackageMakesItPaid() {
        // Registering this PackageInfo with the shadow package manager makes the package count as
        // installed for the activity's check.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.alvevik.contactsearchpro";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        long id = contact("Ada Lovelace");

        ViewContactActivity activity = open(view(id, id));

        assertNull(activity.findViewById(R.id.adView));
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(3, menu.size());
        // An explicit PAID_VERSION false extra overrides the installed package and brings the ad
        // view back.
        assertNotNull(open(view(id, id).putExtra("PAID_VERSION", false)).findViewById(R.id.adView));
    }
}
