/*
 * Shared test helpers, all static. install must run first: it registers ContactsStandInProvider
 * for the contacts authority, so later resolver calls from both the tests and the app reach it.
 * Contacts are built as raw contacts plus data rows, view builds the intent the activity reads,
 * and open starts the activity and drains the main looper. Page lookups go through the pager's
 * adapter, and await repeats idle until background loads finish.
 */
package com.alvevik.contactviewlib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvevik.contactview.ViewContactActivity;
import com.android.providers.contacts.ContactsStandInProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: contacts in the provider stand-in, the app started on them, and what its pages show. */
public final class Screen {
    public static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Registers the contacts stand-in and grants READ_CONTACTS. */
    public static void install() {
        // Registration must come before any insert or query, or the resolver has no provider for
        // the authority.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** A new raw contact, joined to contactId when it is not null; returns the raw contact id. */
    public static long rawContact(Long contactId, String name) {
        ContentValues values = new ContentValues();
        values.put(RawContacts.ACCOUNT_TYPE, "com.example");
        // A null contact id is still put, leaving the provider to assign or create the contact.
        values.put(RawContacts.CONTACT_ID, contactId);
        long rawId = ContentUris.parseId(resolver().insert(RawContacts.CONTENT_URI, values));
        if (name != null) {
            // The name is stored as StructuredName data1, which is where the header's display name
            // comes from.
            data(rawId, StructuredName.CONTENT_ITEM_TYPE, "data1", name);
        }
        return rawId;
    }

    public static long contactOf(long rawId) {
        try (Cursor c = resolver().query(ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawId),
                new String[] { RawContacts.CONTACT_ID }, null, null, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** A new contact with a name; returns its contact id. */
    public static long contact(String name) {
        return contactOf(rawContact(null, name));
    }

    /** A data row of columns and values in pairs; returns its id. */
    public static long data(long rawId, String mimeType, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, rawId);
        values.put(Data.MIMETYPE, mimeType);
        // Reads pairs, so an odd-length list throws on i + 1. Every value is stored as
        // String.valueOf text, so a number becomes its decimal text and null becomes "null".
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        return ContentUris.parseId(resolver().insert(Data.CONTENT_URI, values));
    }

    public static Uri contactUri(long contactId) {
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
    }

    /** The intent a search app sends: the contact, its id and the ids to page through. */
    public static Intent view(long contactId, long... ids) {
        // ids are stored as strings in "ids", and their order is the paging order; the position
        // text counts from it.
        Intent intent = new Intent(Intent.ACTION_VIEW, contactUri(contactId));
        intent.putExtra("id", contactId);
        ArrayList<String> list = new ArrayList<>();
        for (long id : ids) {
            list.add(String.valueOf(id));
        }
        intent.putStringArrayListExtra("ids", list);
        return intent;
    }

    public static ViewContactActivity open(Intent intent) {
        // setup runs create, start, postCreate, resume and visible; idle then runs any work the
        // activity posted.
        ViewContactActivity activity = Robolectric.buildActivity(ViewContactActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background queries finish. */
    public static void await(BooleanSupplier condition) {
        // Tries up to 500 times with 10 ms sleeps, about five seconds plus idle time, before
        // failing with "timed out".
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    public static ContactDetailView page(Activity activity) {
        ViewPager pager = activity.findViewById(ContactViewIds.pager);
        // The page shown is the adapter's pageViews entry at the pager's current item.
        return ((ContactPagerAdapter) pager.getAdapter()).pageViews[pager.getCurrentItem()];
    }

    public static ListView list(Activity activity) {
        return page(activity).getView().findViewById(ContactViewIds.contact_data_list);
    }

    /** The rows of the current page, "label|data" each, once the page has loaded. */
    public static List<String> rows(Activity activity) {
        // The list's adapter stays null until the page's data has loaded.
        await(() -> list(activity).getAdapter() != null);
        ListView list = list(activity);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Null items produce no row, so the result can be shorter than the adapter count.
            if (adapter.getItem(i) != null) {
                View row = adapter.getView(i, null, list);
                rows.add(text(row, android.R.id.text1) + "|" + text(row, android.R.id.text2));
            }
        }
        return rows;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String name(Activity activity) {
        return page(activity).getHeader().getDisplayName();
    }
}
