/*
 * Opens contacts built in the provider and checks what their pages show and do. The checks cover
 * row order and merging across raw contacts, search-word highlighting, reloading after a data
 * change, delete, and invalid or unresolvable intents. Expected rows come from Screen.rows, which
 * waits for the background load, so each assertion runs on a fully loaded page.
 */
package com.alvevik.contactviewlib;

import static com.alvevik.contactviewlib.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Groups;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract.Data;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvevik.contactview.ViewContactActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A contact's page, its search highlight, live reload, delete and bad input. */
@RunWith(RobolectricTestRunner.class)
public class ViewContactTest {
    @Before
    public void setUp() {
        install();
    }

    @Test
    public void showsEachRowOnceLabelledAndInOrder() {
        long raw = rawContact(null, "Ada Lovelace");
        long id = contactOf(raw);
        // A second raw contact joined to the same contact; its copy of the home email must
        // collapse into one row.
        long second = rawContact(id, null);
        ContentValues group = new ContentValues();
        group.put(Groups.TITLE, "Friends");
        // The membership row's data1 holds this group id, and it is shown by the group's title.
        long groupId = ContentUris.parseId(resolver().insert(Groups.CONTENT_URI, group));
        data(raw, Phone.CONTENT_ITEM_TYPE, "data1", "555-0102", "data2", Phone.TYPE_HOME);
        data(raw, Phone.CONTENT_ITEM_TYPE, "data1", "555-0101", "data2", Phone.TYPE_MOBILE);
        data(raw, Email.CONTENT_ITEM_TYPE, "data1", "ada@example.com", "data2", Email.TYPE_HOME);
        data(second, Email.CONTENT_ITEM_TYPE, "data1", "ada@example.com", "data2", Email.TYPE_HOME);
        data(second, Nickname.CONTENT_ITEM_TYPE, "data1", "Addie");
        data(raw, Event.CONTENT_ITEM_TYPE, "data1", "1815-12-10", "data2", Event.TYPE_BIRTHDAY);
        data(raw, Organization.CONTENT_ITEM_TYPE, "data1", "Analytical Engines", "data4", "Mathematician");
        data(second, GroupMembership.CONTENT_ITEM_TYPE, "data1", groupId);

        // A bare view intent without "id" or "ids" extras still opens the contact.
        ViewContactActivity activity = open(new Intent(Intent.ACTION_VIEW, contactUri(id)));

        Calendar today = Calendar.getInstance();
        // Age is years since 1815, less one before December 10. On December 5 it subtracts 1; from
        // December 10 on it does not.
        int age = today.get(Calendar.YEAR) - 1815 - (today.get(Calendar.MONTH) == Calendar.DECEMBER
                && today.get(Calendar.DAY_OF_MONTH) < 10 ? 1 : 0);
        // Nickname comes first and Mobile precedes Home although Home was inserted first. The
        // default date text has a two-digit year, and the age follows it in parentheses.
        assertEquals(Arrays.asList("Nickname|Addie", "Mobile|555-0101", "Home|555-0102",
                "Home|ada@example.com", "Birthday|12/10/15 (" + age + ")",
                "Analytical Engines|Mathematician", "Group|Friends"), rows(activity));
        assertEquals("Ada Lovelace", name(activity));
        await(() -> page(activity).getHeader().getPhoto() != null);
    }

    @Test
    public void highlightsSearchWordsAndScrollsToTheFirstMatch() {
        long raw = rawContact(null, "Ada Lovelace");
        data(raw, Phone.CONTENT_ITEM_TYPE, "data1", "555-0101", "data2", Phone.TYPE_MOBILE);
        data(raw, Phone.CONTENT_ITEM_TYPE, "data1", "555-0102", "data2", Phone.TYPE_HOME);
        data(raw, Email.CONTENT_ITEM_TYPE, "data1", "ada@example.com", "data2", Email.TYPE_HOME);
        // Two search words, one in a different case from the stored email.
        Intent intent = view(contactOf(raw), contactOf(raw)).putExtra("search", "EXAMPLE ada@");

        ViewContactActivity activity = open(intent);
        rows(activity);

        ListView list = list(activity);
        // The list selects row 2, the email, as the first row containing a search word.
        assertEquals(2, list.getSelectedItemPosition());
        Spanned email = (Spanned) ((TextView) list.getAdapter().getView(2, null, list)
                .findViewById(android.R.id.text2)).getText();
        ForegroundColorSpan[] spans = email.getSpans(0, email.length(), ForegroundColorSpan.class);
        // Each word gets its own span. spans[1] covers the lowercase "example", so matching
        // ignores case.
        assertEquals(2, spans.length);
        assertEquals("example", email.subSequence(email.getSpanStart(spans[1]), email.getSpanEnd(spans[1])).toString());
        assertEquals(Color.parseColor("#e41a1c"), spans[1].getForegroundColor());
        assertEquals(Color.parseColor("#4daf4a"), spans[0].getForegroundColor());
    }

    @Test
    public void reloadsWhenTheContactChanges() {
        long raw = rawContact(null, "Ada Lovelace");
        long phone = data(raw, Phone.CONTENT_ITEM_TYPE, "data1", "555-0101", "data2", Phone.TYPE_MOBILE);
        ViewContactActivity activity = open(view(contactOf(raw), contactOf(raw)));
        assertEquals(Arrays.asList("Mobile|555-0101"), rows(activity));

        ContentValues values = new ContentValues();
        values.put(Phone.NUMBER, "555-0199");
        // Changing the data row through its own URI must trigger a reload, which happens
        // asynchronously, hence await.
        resolver().update(ContentUris.withAppendedId(Data.CONTENT_URI, phone), values, null, null);

        await(() -> rows(activity).equals(Arrays.asList("Mobile|555-0199")));
    }

    @Test
    public void deleteRemovesTheContactAndCloses() {
        long id = contact("Ada Lovelace");
        ViewContactActivity activity = open(view(id, id));

        // The activity is its own dialog click listener; the positive button deletes the contact
        // and closes.
        activity.onClick(null, DialogInterface.BUTTON_POSITIVE);

        assertTrue(activity.isFinishing());
        try (Cursor c = resolver().query(contactUri(id), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void badInputClosesOrExplains() {
        // With no data URI the activity finishes during create.
        Intent noData = new Intent(Intent.ACTION_VIEW);
        assertTrue(Robolectric.buildActivity(ViewContactActivity.class, noData).create().get().isFinishing());

        // A contact URI with no "ids" extra that does not resolve closes the activity with a
        // toast.
        Intent unresolved = new Intent(Intent.ACTION_VIEW, contactUri(42));
        assertTrue(Robolectric.buildActivity(ViewContactActivity.class, unresolved).create().get().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not currently supported"));

        // With an "ids" extra the same unknown contact gets a page showing the invalid_contact
        // message instead.
        ViewContactActivity unknown = open(view(42, 42));
        View empty = page(unknown).getView().findViewById(android.R.id.empty);
        assertEquals(unknown.getString(R.string.invalid_contact), text(empty, ContactViewIds.empty_message));

        long id = contact("Ada Lovelace");
        // A stale lookup id does not stop the contact from loading by its id.
        Intent stale = view(id, id).putStringArrayListExtra("lookupIds", new ArrayList<>(Arrays.asList("stale")));
        ViewContactActivity resolved = open(stale);
        await(() -> "Ada Lovelace".equals(name(resolved)));
    }

    @Test
    public void eachKindLabelsItsRowsAndWebsitesNeedAnAddress() {
        long raw = rawContact(null, "Ada Lovelace");
        // A website without a valid address still gets a row, but tapping it starts nothing.
        data(raw, Website.CONTENT_ITEM_TYPE, "data1", "not a url");
        data(raw, Website.CONTENT_ITEM_TYPE, "data1", "example.org");
        data(raw, Im.CONTENT_ITEM_TYPE, "data1", "ada1", "data5", Im.PROTOCOL_AIM);
        data(raw, Im.CONTENT_ITEM_TYPE, "data1", "ada2", "data5", Im.PROTOCOL_CUSTOM, "data6", "Mastodon");
        data(raw, Event.CONTENT_ITEM_TYPE, "data1", "2999-01-01", "data2", Event.TYPE_OTHER, "data3", "Launch");
        data(raw, Organization.CONTENT_ITEM_TYPE, "data4", "Engineer");
        data(raw, Relation.CONTENT_ITEM_TYPE, "data1", "Charles", "data2", Relation.TYPE_ASSISTANT);
        data(raw, Note.CONTENT_ITEM_TYPE, "data1", "Hello");
        // An empty phone type is labelled "Custom", and an event without a type "Other".
        data(raw, Phone.CONTENT_ITEM_TYPE, "data1", "555-0103", "data2", "");
        data(raw, Event.CONTENT_ITEM_TYPE, "data1", "2999-02-02");

        ViewContactActivity activity = open(view(contactOf(raw), contactOf(raw)));

        // The expected order is phones, websites, instant messengers, events, organization, note,
        // relation. A custom protocol takes its label from data6, and an event's data3 label reads
        // "Event Launch".
        assertEquals(Arrays.asList("Custom|555-0103", "Website|example.org", "Website|not a url", "AIM|ada1",
                "Mastodon|ada2", "Event Launch|1/1/99", "Other|2/2/99", "Engineer|", "Note|Hello",
                "Assistant|Charles"), rows(activity));
        ListView list = list(activity);
        list.performItemClick(null, 1, 0);
        assertEquals(Uri.parse("http://example.org"), shadowOf(activity).getNextStartedActivity().getData());
        list.performItemClick(null, 2, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
