/*
 * Drives row taps, header gestures, the paid options menu and stored settings, and checks the
 * intents started, clipboard, toasts and preferences that result. Settings are written to default
 * SharedPreferences before the activity is opened, because they are expected to affect paging,
 * date text and grouping from the start. Started activities are read back one at a time from the
 * shadow activity's queue, so each check pops exactly the intent the step before it caused.
 */
package com.alvevik.contactviewlib;

import static com.alvevik.contactviewlib.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.alvevik.contactview.ViewContactActivity;
import com.alvevik.contactviewlib.menu.MenuSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Row and header actions, menus, settings. */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
    @Before
    public void setUp() {
        install();
    }

    /**
     * The same default preferences the activity reads, as the paging-size and group-mode checks
     * depend on.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Pops the oldest intent not yet read and formats it as "action data". If nothing was started
     * the intent is null and the call throws, failing the test.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getDataString();
    }

    private static String position(Activity activity) {
        return text(activity.getWindow().getDecorView(), ContactViewIds.positionText).trim();
    }

    @Test
    public void rowTapDialsButtonTextsLongPressCopies() {
        // Makes the SENDTO intent for the mobile number resolve; the row's action button is
        // expected visible afterwards.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:555-0101")), new ResolveInfo());
        long raw = rawContact(null, "Ada Lovelace");
        data(raw, Phone.CONTENT_ITEM_TYPE, "data1", "555-0101", "data2", Phone.TYPE_MOBILE);
        data(raw, Phone.CONTENT_ITEM_TYPE, "data1", "555-0102", "data2", Phone.TYPE_HOME);
        ViewContactActivity activity = open(view(contactOf(raw), contactOf(raw)));
        assertEquals("[Mobile|555-0101, Home|555-0102]", rows(activity).toString());
        ListView list = list(activity);

        // Tapping row 1 (the home number) dials it with ACTION_DIAL rather than calling.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getItemIdAtPosition(1));
        assertEquals(Intent.ACTION_DIAL + " tel:555-0102", started(activity));

        View row = list.getAdapter().getView(0, null, list);
        View button = row.findViewById(ContactViewIds.actionButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(Intent.ACTION_SENDTO + " smsto:555-0101", started(activity));

        // The long press must report the event as consumed. It copies "label, newline, number" and
        // toasts the same text.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, 0, list.getItemIdAtPosition(0)));
        assertEquals("Mobile\n555-0101",
                activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard: Mobile\n555-0101", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerTapEditsLongPressOffersChooser() {
        long id = contact("Ada Lovelace");
        ViewContactActivity activity = open(view(id, id));
        View area = page(activity).getHeader().findViewById(ContactViewIds.headerArea);

        area.performClick();
        // Editing targets the contact's lookup URI, not the plain contact URI.
        String edit = Intent.ACTION_EDIT + " " + Contacts.getLookupUri(resolver(), contactUri(id));
        assertEquals(edit, started(activity));

        assertTrue(area.performLongClick());
        // The header long press wraps that same edit intent in a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent wrapped = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(edit, wrapped.getAction() + " " + wrapped.getDataString());

        CheckBox star = page(activity).getHeader().findViewById(ContactViewIds.star);
        star.performClick();
        assertTrue(star.isChecked());
    }

    @Test
    public void paidMenuOpensSettingsPinsShortcutAndSwitchesTheme() {
        long id = contact("Ada Lovelace");
        // The extra forces paid mode without any package installed.
        ViewContactActivity activity = open(view(id, id).putExtra("PAID_VERSION", true));
        // Waits until the header has its photo, so the background load has finished before the
        // shortcut is pinned.
        await(() -> page(activity).getHeader().getPhoto() != null);
        // PopupMenu supplies a working Menu instance to inflate into.
        Menu menu = new PopupMenu(activity, null).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("Settings Theme Actions",
                menu.getItem(0).getTitle() + " " + menu.getItem(1).getTitle() + " " + menu.getItem(2).getTitle());

        assertTrue(activity.onOptionsItemSelected(menu.findItem(ContactViewIds.settingsItem)));
        assertEquals(MenuSettings.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MenuSettings.class).setup().get().findPreference("prefPagingSize"));

        activity.onOptionsItemSelected(menu.findItem(ContactViewIds.actionsItem));
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The actions dialog has two items, and item 1 pins a home-screen shortcut named after the
        // contact.
        assertEquals(2, dialog.getItems().length);
        dialog.clickOnItem(1);
        ShortcutInfo pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("Ada Lovelace", pinned.getShortLabel().toString());
        assertEquals("com.alvevik.contactview.VIEW", pinned.getIntent().getAction());
        assertEquals("Shortcut added", ShadowToast.getTextOfLatestToast());

        // Switching theme stores theme_is_light, finishes this activity and restarts it with the
        // same contact id.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(ContactViewIds.themeItem)));
        assertTrue(activity.isFinishing());
        assertTrue(prefs().getBoolean("theme_is_light", false));
        assertEquals(id, shadowOf(activity).getNextStartedActivity().getLongExtra("id", -1));
    }

    @Test
    public void pagingSizeDateFormatAndGroupModeTakeEffect() {
        long[] ids = { contact("A"), contact("B"), contact("C"), contact("D") };
        // A second raw contact joined to contact A carries the birthday, so A's page shows rows
        // from both raw contacts.
        data(rawContact(ids[0], null), Event.CONTENT_ITEM_TYPE, "data1", "1815-12-10", "data2", Event.TYPE_BIRTHDAY);
        // commit writes synchronously, so the activity opened next sees a paging size of 2 and the
        // custom date format.
        prefs().edit().putString("prefPagingSize", "2").putString("prefCustomDateFormat", "dd.MM.yyyy").commit();

        ViewContactActivity activity = open(view(ids[0], ids));
        assertTrue(rows(activity).get(0).startsWith("Birthday|10.12.1815 ("));
        assertEquals("1 of 4", position(activity));
        // With a paging size of 2, a long press on next jumps from 1 to 3.
        activity.findViewById(ContactViewIds.nextButton).performLongClick();
        assertEquals("3 of 4", position(activity));

        ContentValues starred = new ContentValues();
        starred.put(Contacts.STARRED, 1);
        resolver().update(contactUri(ids[0]), starred, null, null);
        resolver().update(contactUri(ids[2]), starred, null, null);
        // Group mode "1" with A and C starred narrows paging to those two, giving "1 of 2".
        prefs().edit().putString("prefGroupMode", "1").commit();
        ViewContactActivity paid = open(view(ids[0], ids).putExtra("PAID_VERSION", true));
        assertEquals("1 of 2", position(paid));

        // B is not starred, so it is paged alone ("1 of 1") but still shown.
        ViewContactActivity filteredOut = open(view(ids[1], ids).putExtra("PAID_VERSION", true));
        assertEquals("1 of 1", position(filteredOut));
        await(() -> "B".equals(name(filteredOut)));
    }
}
