/*
 * Walks four contacts with the next and previous buttons, their long presses and a direct pager
 * move. After each step it checks the position text, the loaded name and which drawable resource
 * each button shows, where disabled icons mark the ends.
 */
package com.alvevik.contactviewlib;

import static com.alvevik.contactviewlib.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paging through several contacts with the buttons, long presses and swipes. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {
    @Test
    public void buttonsLongPressesAndSwipesMoveThroughTheContacts() {
        install();
        long[] ids = { contact("Ada"), contact("Bea"), contact("Cy"), contact("Di") };
        // Starting at ids[1] puts the position at 2 of 4.
        Activity activity = open(view(ids[1], ids));
        assertEquals("2 of 4", position(activity));

        activity.findViewById(ContactViewIds.nextButton).performClick();
        assertEquals("3 of 4", position(activity));
        await(() -> "Cy".equals(name(activity)));

        // Here the long press on previous lands on the first contact, where the previous button
        // shows its disabled icon.
        activity.findViewById(ContactViewIds.previousButton).performLongClick();
        assertEquals("1 of 4", position(activity));
        assertEquals(ContactIcons.previousDisabledIcon, icon(activity, ContactViewIds.previousButton));
        assertEquals(ContactIcons.nextIcon, icon(activity, ContactViewIds.nextButton));

        activity.findViewById(ContactViewIds.nextButton).performLongClick();
        assertEquals("4 of 4", position(activity));
        assertEquals(ContactIcons.nextDisabledIcon, icon(activity, ContactViewIds.nextButton));

        ((ViewPager) activity.findViewById(ContactViewIds.pager)).setCurrentItem(1);
        // Setting pager item 1 (zero-based) updates the position text to 2, as a swipe would.
        assertEquals("2 of 4", position(activity));
        await(() -> "Bea".equals(name(activity)));
    }

    private static String position(Activity activity) {
        return ((TextView) activity.findViewById(ContactViewIds.positionText)).getText().toString().trim();
    }

    private static int icon(Activity activity, int button) {
        // Compares buttons by the resource id their drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(button)).getDrawable()).getCreatedFromResId();
    }
}
