/*
 * Builds the scrolling detail list for one contact and returns it through getView. The constructor
 * reads display preferences, probes which intents are available, fixes the section order and calls
 * reload, which checks the contact URI and starts two asynchronous queries: token 0 for raw entity
 * rows and token 1 for status rows. onQueryComplete hands the token 0 cursor to CursorLoadTask
 * along with rawContacts and marks token 1 as done; renderIfReady waits until both rawReady and
 * entityReady are set. Only then does rebuildSections clear and refill every section from
 * rawContacts, merge and sort the sections, attach the adapter and scroll once to the first search
 * match. Clicks launch an entry's intent, and long clicks copy its label and data to the
 * clipboard.
 */
package com.alvevik.contactviewlib;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.ContactsContract.RawContactsEntity;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvevik.contactviewlib.entity.DataRowValues;
import com.alvevik.contactviewlib.entity.RawContactData;
import com.alvevik.contactviewlib.url.ParsedUrl;
import com.alvevik.contactviewlib.url.UrlParseException;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Abstract; it is its own item click and long-click listener and the CursorLoadListener that
 * ContactQueryHandler reports query results to.
 */
public abstract class ContactDetailView
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CursorLoadListener {
    /**
     * Created on the first rebuild and reused afterwards through setGroups, so later reloads
     * refill the same adapter.
     */
    private ContactEntryAdapter adapter;
    /**
     * Used by findMimeHandler to map a mime type to a DataKind; the constructor assigns its
     * ContactHeaderManager argument here.
     */
    protected ItemCatalog provider = null;

    private final ContentResolver resolver;
    final Context context;

    /**
     * Each position maps to an entry through ContactListAdapter.getEntry over sections, in both
     * click handlers.
     */
    private final ListView listView;

    /**
     * Shown when the list has no entries; reload also puts the invalid-contact message into it.
     */
    private final View emptyView;

    /**
     * Inflated root of the contact_detail layout, holding the header and the list.
     */
    private final View contentView;

    /** Entries grouped by section */
    private final ArrayList phoneEntries = new ArrayList();
    private final ArrayList sipEntries = new ArrayList();
    private final ArrayList unclassifiedEntries = new ArrayList();
    private final ArrayList emailEntries = new ArrayList();
    private final ArrayList postalEntries = new ArrayList();
    private final ArrayList imEntries = new ArrayList();
    private final ArrayList nicknameEntries = new ArrayList();
    private final ArrayList organizationEntries = new ArrayList();
    private final ArrayList groupEntries = new ArrayList();
    private final ArrayList eventEntries = new ArrayList();
    private final ArrayList websiteEntries = new ArrayList();
    private final ArrayList userDefinedEntries = new ArrayList();
    /**
     * Besides Note rows, this section also receives Relation rows and, from the fallback branch of
     * buildEntries, rows of any other kind that pass its check.
     */
    private final ArrayList noteEntries = new ArrayList();

    /** List of {@link ArrayList} that are presented as sections. */
    private final ArrayList sections = new ArrayList();

    /**
     * Raw contact data loaded from the provider.
     */
    ArrayList rawContacts = new ArrayList();

    /**
     * Keyed by data id and only read in buildEntries: a hit on an email row adds an extra IM entry
     * built from the same row, and in the fallback branch a hit lets a hidden kind be listed
     * without data.
     */
    private final HashMap kindHandlers = new HashMap();

    /** True if {@link #rawContacts} has been loaded. */
    boolean rawReady = false;

    /** True if the status query has completed. */
    private boolean entityReady = false;

    /** Raw contact id of the primary contact. */
    private long primaryRawId = -1;

    /**
     * Set after the first rebuild so that later reloads, for example from the content observer, do
     * not move the list again.
     */
    private boolean scrolledToMatch;

    private final long contactId;

    /**
     * Not final because reload may replace it with a freshly resolved lookup URI when the stored
     * lookup key no longer matches.
     */
    private Uri contactUri;

    private final ContactHeaderWidget header;
    private final ContactQueryHandler queryHandler;

    /**
     * Registered on the current cursor in reload and unregistered in closeCursor, so at most one
     * cursor holds it at a time.
     */
    private final ContentObserver observer;

    /**
     * Mime types the header hides; always the contact item type, plus phone, email and sms when no
     * installed activity handles them.
     */
    private final String[] mimeTypes;

    /**
     * For non-mobile numbers, an SMS secondary action is attached only when this is true; mobile
     * numbers get one regardless.
     */
    private final boolean showPhoneActions;

    /**
     * Projection for the token 0 RawContactsEntity query; it must include the columns buildEntries
     * reads, such as mimetype, _id, account_type and is_super_primary.
     */
    private final static String[] contactColumns = new String[] {
            "data_version", "contact_id", "version", "data12", "data11",
            "data10", "mimetype", "_id", "data15", "data14", "data13",
            "is_super_primary", "account_type", "data1",
            "data4", "data5", "data2", "data3",
            "data8", "data9", "deleted", "group_sourceid",
            "data6", "data7", "account_name", "data_id", "starred",
            "sourceid", "is_primary" };

    final boolean showFooter;
    final private boolean scrollToMatch;
    final private boolean includeLabelOnCopy;
    final String[] colors = { "#e41a1c", "#4daf4a", "#e377c2", "#ff7f00", "#17becf" };
    /**
     * Truncated to local midnight in the constructor, so event comparisons in buildEntries depend
     * only on the date, not the time of day.
     */
    final private Calendar today;
    final private int currentYear;
    static Pattern breakTagPattern = Pattern.compile("(<br/>|<a |<p>|</b>|</i>|</u>)");
    /**
     * Matches exactly two consecutive spaces.
     */
    static Pattern doubleSpacePattern = Pattern.compile("( ){2,2}");
    static Pattern lessThanPattern = Pattern.compile("<");
    static Pattern lessThanPattern2 = Pattern.compile("<");
    /**
     * The alternation tries \r\n before \r, so a CRLF pair counts as one break rather than two.
     */
    static Pattern newlinePattern = Pattern.compile("(\r\n|\r|\n|\n\r)");

    /**
     * Kept after the first long click and updated with new text, so repeated copies replace the
     * shown message instead of queuing new toasts.
     */
    private Toast toast;
    private final boolean rewriteProfileUrls;
    /**
     * Used by rewriteProfileUrl; plusUrlPattern below also matches the plus host and only decides
     * the website icon.
     */
    private static final Pattern profileUrlPattern = Pattern.compile("http(s)?\\://www.google.com/profiles");
    private static final Pattern plusUrlPattern = Pattern
            .compile("http(s)?\\://plus.google.com|http(s)?\\://www.google.com/profiles");

    /**
     * Holds Pattern objects; scrollToSearchMatch casts the list to List<Pattern> and
     * header.matchesNamePattern receives it unchanged.
     */
    final List searchPatterns;
    /**
     * The cursor returned by queryContact; it stays open so the observer can watch it, and
     * closeCursor is the only place that releases it.
     */
    Cursor cursor;

    /**
     * contactIdString must parse as a long, or Long.valueOf throws NumberFormatException. reload()
     * runs at the end, so every field it uses must be assigned before that call.
     */
    public ContactDetailView(Context context, String contactIdString,
            String contactLookupKey, boolean showPhoneButtonHint, List patterns,
            boolean rewriteProfileUrl, final ContactHeaderManager provider) {
        this.provider = provider;
        final LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        rewriteProfileUrls = rewriteProfileUrl;
        // The three preferences default to no footer scroll, scrolling to the search match, and
        // including the label when copying.
        showFooter = preferences.getBoolean(context.getString(ContactStrings.scroll_to_bottom_pref_key), false);
        scrollToMatch = preferences.getBoolean(context.getString(ContactStrings.scroll_to_match_pref_key), true);
        includeLabelOnCopy = preferences.getBoolean(context.getString(ContactStrings.include_label_pref_key),
                true);

        // Midnight today: an event dated today is then not after today, so its age already counts
        // the current year.
        today = new GregorianCalendar();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        currentYear = today.get(Calendar.YEAR);

        searchPatterns = patterns;

        // Inflated without a parent; getView hands this root to whoever displays it.
        contentView = inflater.inflate(ContactLayouts.contact_detail, null);

        this.context = context;
        showPhoneActions = showPhoneButtonHint;
        contactId = Long.valueOf(contactIdString);

        // The Handler binds to the looper of the constructing thread, which must therefore have
        // one, usually the main thread.
        observer = new ContactObserver(this, new Handler());

        header = contentView.findViewById(ContactViewIds.contact_header);
        // The header widget shows the star check box for this view.
        header.showStarCheckBox();

        // Build list of mime types the header should exclude
        final ArrayList<String> exclude = new ArrayList<String>();
        // Always exclude contacts
        exclude.add(Contacts.CONTENT_ITEM_TYPE);

        // Exclude mime types that no installed activity can handle
        final Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        // A tel URI with an empty number only probes whether any dialer activity exists; the same
        // probe follows for mailto and smsto.
        phoneIntent.setData(Uri.fromParts("tel", "", null));
        if (!ContactIntents.isIntentAvailable(this.context, phoneIntent)) {
            exclude.add(Phone.CONTENT_ITEM_TYPE);
        }
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.fromParts("mailto", "", null));
        if (!ContactIntents.isIntentAvailable(this.context, emailIntent)) {
            exclude.add(Email.CONTENT_ITEM_TYPE);
        }
        final Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.setData(Uri.fromParts("smsto", "", null));
        if (!ContactIntents.isIntentAvailable(this.context, smsIntent)) {
            exclude.add("vnd.android.cursor.item/sms");
        }

        mimeTypes = exclude.toArray(new String[exclude.size()]);
        // The header receives the same array, so it hides exactly the mime types collected above.
        header.setExcludedMimes(mimeTypes);

        // Prepare the query handler for contact lookup
        queryHandler = new ContactQueryHandler(context, this);

        // Set up contact detail list
        listView = contentView.findViewById(ContactViewIds.contact_data_list);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        emptyView = contentView.findViewById(android.R.id.empty);

        resolver = context.getContentResolver();

        // Build arrays of different entries
        sections.add(nicknameEntries);
        // The order of these additions is the display order of the sections: nicknames first, then
        // phones, SIP, unclassified, email, websites, IM, postal, events, organizations, user
        // defined, notes and groups last.
        sections.add(phoneEntries);
        sections.add(sipEntries);
        sections.add(unclassifiedEntries);
        sections.add(emailEntries);
        sections.add(websiteEntries);
        sections.add(imEntries);
        sections.add(postalEntries);
        sections.add(eventEntries);
        sections.add(organizationEntries);
        sections.add(userDefinedEntries);
        sections.add(noteEntries);
        sections.add(groupEntries);

        // With a lookup key the URI has four path segments (contacts, lookup, key, id), which
        // queryContact can verify; the plain contact URI has only two, so queryContact rejects it
        // and reload then resolves it into a lookup URI.
        if (contactLookupKey != null) {
            contactUri = Contacts.getLookupUri(contactId, contactLookupKey);
        } else {
            contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
        }
        // Starts the first load; every field reload touches has been assigned by now, and the
        // field initializers declared below run before this body.
        reload();
    }

    public final View getView() {
        return contentView;
    }

    protected final void onDestroy() {
        // Releases the contact cursor and unregisters the observer; the async query results arrive
        // through onQueryComplete independently.
        closeCursor();
    }

    /**
     * Handles the status query (token 1) and the raw contact query (any other token).
     */
    @Override
    public final void onQueryComplete(int token, Cursor cursor) {
        // Token values match the two startQuery calls in reload: 1 for status rows, 0 for raw
        // entity rows.
        if (token == 1) {
            try {
                // Only the completion matters for token 1; the cursor is closed in the finally
                // block without being read.
                markEntitiesLoaded();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            renderIfReady();

        } else {
            // A null raw cursor leaves rawReady false, so renderIfReady never rebuilds for this
            // load.
            if (cursor == null)
                return;
            // The task receives the cursor and the shared rawContacts list; markRawContactsLoaded
            // sets rawReady, and renderIfReady must then be called for a rebuild to happen.
            new CursorLoadTask(this, cursor, rawContacts).execute();
        }
    }

    /**
     * Marks the status query as loaded.
     */
    private synchronized void markEntitiesLoaded() {
        entityReady = true;
    }

    /**
     * Queries the data of the contact behind a lookup URI; returns null if the
     * lookup key no longer matches.
     */
    private static Cursor queryContact(ContentResolver resolver, Uri contactUri) {
        // Returns null for a null URI, a URI without exactly four path segments, an empty result
        // or a lookup key mismatch, and closes any cursor it opened before returning null.
        if (contactUri == null) {
            return null;
        }

        final List<String> segments = contactUri.getPathSegments();
        final int segmentSize = segments.size();
        // For a URI ending in contacts/lookup/KEY/42 the segments are contacts, lookup, KEY and
        // 42, so index 2 is the key and index 3 the id.
        if (segmentSize != 4) {
            return null;
        }

        // A non-numeric last segment makes Long.parseLong throw NumberFormatException.
        final long requestContactId = Long.parseLong(segments.get(3));
        // getPathSegments returns decoded segments, so the key is encoded again before it is
        // compared with the stored LOOKUP_KEY value.
        final String requestLookupKey = Uri.encode(segments.get(2));

        // Reads the data directory of the contact with that id, projecting its id, display name
        // and lookup key.
        final Cursor cursor = resolver.query(
                Uri.withAppendedPath(ContentUris.withAppendedId(Contacts.CONTENT_URI, requestContactId),
                        Contacts.Data.CONTENT_DIRECTORY),
                new String[]{ Contacts._ID, Contacts.DISPLAY_NAME, Contacts.LOOKUP_KEY }, null, null, null);

        // Only the first row is checked; every row of one contact carries the same lookup key.
        if (cursor.moveToFirst()) {
            String lookupKey = cursor.getString(cursor.getColumnIndex(Contacts.LOOKUP_KEY));
            // A different key means the id now belongs to another contact, so the URI counts as
            // stale.
            if (!lookupKey.equals(requestLookupKey)) {
                cursor.close();
                return null;
            }
        } else {
            cursor.close();
            return null;
        }
        return cursor;
    }

    /**
     * Synchronized because the constructor and the content observer can both trigger it; the
     * previous cursor is always closed first.
     */
    final synchronized void reload() {
        closeCursor();
        cursor = queryContact(resolver, contactUri);
        if (cursor == null) {
            // Resolve the URI again in case the lookup key has changed.
            contactUri = ContactsContract.Contacts.getLookupUri(context.getContentResolver(), contactUri);
            cursor = queryContact(resolver, contactUri);
        }
        // Neither URI could be verified: the list shows the empty view with the invalid-contact
        // text and no queries are started.
        if (cursor == null) {
            primaryRawId = -1;
            Log.e("FullSearch", "invalid contact uri: " + contactUri);
            final TextView tv = emptyView.findViewById(ContactViewIds.empty_message);
            tv.setText(context.getString(ContactStrings.invalid_contact));
            listView.setEmptyView(emptyView);
            return;
        }

        // Parse the contact id
        final long rawContactId = ContentUris.parseId(contactUri);

        // Changes to the contact reach ContactObserver through this cursor.
        cursor.registerContentObserver(observer);

        // Both flags are reset before the queries start, so renderIfReady waits for both new
        // results instead of mixing in old ones.
        rawReady = false;
        entityReady = false;
        queryHandler.startQuery(0, null,
                RawContactsEntity.CONTENT_URI, contactColumns, Data.CONTACT_ID + "=?",
                new String[] { String.valueOf(rawContactId) }, null);

        // Query the status of the contact's data rows
        final Uri dataUri = Uri.withAppendedPath(
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, rawContactId),
                Contacts.Data.CONTENT_DIRECTORY);
        // The selection keeps only data rows that carry a presence mode or a status.
        queryHandler.startQuery(1, null, dataUri,
                StatusProjection.projection, "mode IS NOT NULL OR status IS NOT NULL", null, null);
        header.setContactUri(contactUri);
    }

    private void closeCursor() {
        // Safe to call repeatedly; after the first call cursor is null and nothing happens.
        if(cursor != null) {
            cursor.unregisterContentObserver(observer);
            cursor.close();
            cursor = null;
        }
    }

    public final ContactHeaderWidget getHeader() {
        return header;
    }

    final void renderIfReady() {
        // Called after each query completes; the rebuild runs only once both the raw data and the
        // status query have finished.
        if (rawReady && entityReady) {
            rebuildSections();
        }
    }

    private void rebuildSections() {
        // Refills every section from rawContacts; the merge and sort below then work on the fresh
        // lists.
        buildEntries();

        // Merge redundant contact methods
        EntryMerger.mergeAll(phoneEntries);
        EntryMerger.mergeAll(sipEntries);
        EntryMerger.mergeAll(unclassifiedEntries);
        EntryMerger.mergeAll(emailEntries);
        EntryMerger.mergeAll(websiteEntries);
        EntryMerger.mergeAll(postalEntries);
        EntryMerger.mergeAll(organizationEntries);
        EntryMerger.mergeAll(imEntries);
        EntryMerger.mergeAll(userDefinedEntries);
        EntryMerger.mergeAll(noteEntries);

        // Sort contact methods
        Collections.sort(phoneEntries, sortComparator);
        Collections.sort(eventEntries, sortComparator);
        Collections.sort(sipEntries, sortComparator);
        Collections.sort(unclassifiedEntries, sortComparator);
        Collections.sort(emailEntries, sortComparator);
        Collections.sort(websiteEntries, sortComparator);
        Collections.sort(postalEntries, sortComparator);
        Collections.sort(organizationEntries, sortComparator);
        Collections.sort(imEntries, sortComparator);
        Collections.sort(noteEntries, sortComparator);
        Collections.sort(nicknameEntries, sortComparator);
        Collections.sort(groupEntries, sortComparator);

        // The footers stay on the ListView across rebuilds, so they are added only once: a
        // zero-line selectable spacer and a four-line non-selectable one that leaves room below
        // the last entry.
        if (listView.getFooterViewsCount() == 0) {
            // Spacer footers at the end of the list
            TextView firstSpace = new TextView(context);
            firstSpace.setLines(0);

            TextView lastSpace = new TextView(context);
            lastSpace.setLines(4);
            listView.addFooterView(firstSpace, null, true);
            listView.addFooterView(lastSpace, null, false);
            listView.setFooterDividersEnabled(true);
        }

        // First rebuild creates the adapter over sections; later rebuilds hand it the refilled
        // lists.
        if (adapter == null) {
            adapter = new ContactEntryAdapter(this, context, sections);
            listView.setAdapter(adapter);
        } else {
            adapter.setGroups(sections);
        }
        // The empty view is set again after every rebuild, which also replaces the invalid-contact
        // setup from reload.
        listView.setEmptyView(emptyView);

        if(!scrolledToMatch) {
            // scroll only the first time
            scrollToSearchMatch();
            scrolledToMatch = true;
        }
    }

    private void scrollToSearchMatch() {
        // Skipped when the preference is off or when the contact's name in the header already
        // matches a search pattern.
        if(!scrollToMatch) {
            return;
        }
        final ListView listView = this.listView;
        boolean match = header.matchesNamePattern(searchPatterns);
        if (match || listView == null || listView.getAdapter() == null) {
            return;
        }

        // Positions run in display order, so the first entry whose data or label matches any
        // pattern wins; items that are null, such as footers added with null data, are skipped.
        final int count = listView.getAdapter().getCount();

        // do not scroll to match if match is header
        for (int position = 0; position < count; position++) {
            ContactDataEntry entry = (ContactDataEntry)listView.getAdapter().getItem(position);

            if (entry != null) {
                for (Pattern pattern : (List<Pattern>)searchPatterns) {
                    if (entry.data != null && pattern.matcher(entry.data).find()) {
                        listView.setSelection(position);
                        return;
                    }
                    if (entry.label != null && pattern.matcher(entry.label).find()) {
                        listView.setSelection(position);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Handle user clicks on data rows.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Maps the flat list position to an entry inside sections; positions outside the entries
        // give null and are ignored.
        final ContactDataEntry entry = (ContactDataEntry)ContactListAdapter
                .getEntry(sections, position, false);
        if (entry == null) {
            return;
        }
        final Intent intent = entry.intent;
        // Launch intent specified for this row, if any
        if (intent != null) {
            // An intent nobody handles is only logged, so the click does nothing visible.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("FullSearch", "No activity found for intent: " + intent);
            }
        }
    }

    /**
     * Returning true consumes the long click, so no regular click follows it.
     */
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Copy label/value pair to clipboard
        final ContactDataEntry entry = (ContactDataEntry)ContactListAdapter
                .getEntry(sections, position, false);
        if (entry == null) {
            return false;
        }

        final ClipboardManager clipboard = (ClipboardManager)context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        final StringBuilder sb = new StringBuilder();
        // The copied text is the label, then a newline and the data: label mobile and data 555
        // give "mobile\n555"; without the label it starts with the newline.
        if (includeLabelOnCopy && entry.label != null) {
            sb.append(entry.label);
        }
        if (entry.data != null) {
            sb.append("\n").append(entry.data);
        }
        clipboard.setText(sb);
        // The copied text is passed as argument 0 to the copied_to_clipboard resource.
        if (toast == null) {
            toast = Toast.makeText(
                    context,
                    MessageFormat
                            .format(context.getString(ContactStrings.copied_to_clipboard), sb),
                    Toast.LENGTH_LONG);
        } else {
            toast.setText(MessageFormat.format(context
                    .getString(ContactStrings.copied_to_clipboard), sb));
        }
        toast.show();
        return true;
    }

    private final void buildEntries() {
        // Every section is cleared first, because rebuildSections calls this on each reload.
        final int size = sections.size();
        for (int i = 0; i < size; i++) {
            final ArrayList section = (ArrayList)sections.get(i);
            section.clear();
        }

        if (contactUri == null)
            return;

        // Deduplicates across all raw contacts of the contact, so the same number with the same
        // label from two accounts shows once.
        Set existingContactDataEntries = new HashSet();
        for (RawContactData rawContact : (ArrayList<RawContactData>)rawContacts) {
            ContentValues entryValues = rawContact.getValues();
            String accountType = entryValues.getAsString(RawContacts.ACCOUNT_TYPE);
            // The raw contact id comes from the _ID value of the raw contact's own values and is
            // copied into each of its data rows below.
            long rawContactId = entryValues.getAsLong(Data._ID);
            for (DataRowValues dataRow : (ArrayList<DataRowValues>)rawContact.getDataRows()) {
                ContentValues dataValues = dataRow.values;
                dataValues.put(Data.RAW_CONTACT_ID, rawContactId);

                long dataId = dataValues.getAsLong(Data._ID);
                String mimeType = dataValues.getAsString(Data.MIMETYPE);
                // Rows without a mime type or without a DataKind for it are dropped silently.
                if (mimeType == null) {
                    continue;
                }

                final DataKind kind = findMimeHandler(accountType, mimeType);
                if (kind == null) {
                    continue;
                }

                ContactDataEntry contactDataEntry = new ContactDataEntry(this)
                        .createEntry(context, mimeType, kind, rawContactId, dataId, dataValues);
                String stringIdentifier = contactDataEntry.mimeType + contactDataEntry.label
                        + contactDataEntry.data; // not a perfect identifier but should be good enough
                if (existingContactDataEntries.contains(stringIdentifier)) {
                    continue;
                }

                existingContactDataEntries.add(stringIdentifier);
                boolean hasData = !TextUtils.isEmpty(contactDataEntry.data);
                // Super primary rows are shown in bold for phones and email.
                boolean isPrimary = dataValues.getAsInteger(Data.IS_SUPER_PRIMARY).intValue() != 0;
                // Each branch below requires non-empty data except Organization, which also
                // accepts a label; a row whose mime type matches but whose data is empty falls
                // through to the final else branch.
                if (Phone.CONTENT_ITEM_TYPE.equals(mimeType) && hasData) {
                    contactDataEntry.intent = ContactIntents.buildCallIntent(context, contactDataEntry.data);

                    if (isPrimary) {
                        contactDataEntry.bold = isPrimary;
                    }
                    phoneEntries.add(contactDataEntry);

                    // Mobile numbers get the mobile icon and an SMS action with the kind's action
                    // icon; other numbers get an SMS action with the badge icon, and only when
                    // showPhoneActions is set.
                    if (contactDataEntry.type == Phone.TYPE_MOBILE) {
                        // Mobile numbers get their own icon and a secondary action
                        contactDataEntry.icon = ActionIconResolver.resolve(ActionIds.mobile_phone);

                        if (kind.actionIcon != null) {
                            contactDataEntry.actionIntent = ContactIntents.buildSmsIntent(
                                    context, contactDataEntry.data);
                            if (contactDataEntry.actionIntent != null) {
                                contactDataEntry.actionIcon = kind.actionIcon;
                            }
                        }
                    } else {
                        // Build phone intents when requested
                        if (showPhoneActions) {
                            if (kind.actionIcon != null) {
                                contactDataEntry.actionIntent = ContactIntents.buildSmsIntent(
                                        context, contactDataEntry.data);
                                if (contactDataEntry.actionIntent != null) {
                                    contactDataEntry.actionIcon = kind.badgeIcon;
                                }
                            }
                        }
                    }
                } else if (SipAddress.CONTENT_ITEM_TYPE.equals(mimeType) && hasData) {
                    contactDataEntry.intent = ContactIntents.buildSipCallIntent(context, contactDataEntry.data);
                    sipEntries.add(contactDataEntry);
                } else if (Relation.CONTENT_ITEM_TYPE.equals(mimeType) && hasData) {
                    contactDataEntry.intent = ContactIntents.buildSearchIntent(context, contactDataEntry.data, "n:");
                    noteEntries.add(contactDataEntry);
                } else if (Email.CONTENT_ITEM_TYPE.equals(mimeType) && hasData) {
                    contactDataEntry.intent = ContactIntents.buildEmailIntent(context, contactDataEntry.data);
                    contactDataEntry.bold = isPrimary;
                    emailEntries.add(contactDataEntry);
                    // A handler registered for this email row's data id adds a second, IM-style
                    // entry built from the same values.
                    KindHandler kindHandler = (KindHandler)kindHandlers.get(contactDataEntry.dataId);
                    if (kindHandler != null) {
                        DataKind imKind = findMimeHandler(accountType, Im.CONTENT_ITEM_TYPE);
                        ContactDataEntry imEntry = new ContactDataEntry(this)
                                .createEntry(context, Im.CONTENT_ITEM_TYPE, imKind, rawContactId, dataId,
                                        dataValues);
                        imEntry.intent = ImIntents.buildChatIntent(dataValues);
                        imEntries.add(imEntry);
                    }
                    continue;
                } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType) && hasData) {
                    contactDataEntry.detailLines = 10;
                    contactDataEntry.intent = ContactIntents.buildMapIntent(context, contactDataEntry.data);
                    postalEntries.add(contactDataEntry);
                } else if (Im.CONTENT_ITEM_TYPE.equals(mimeType) && hasData) {
                    contactDataEntry.intent = ImIntents.buildChatIntent(dataValues);
                    if (TextUtils.isEmpty(contactDataEntry.label)) {
                        contactDataEntry.label = context.getString(ContactStrings.im_protocol_other).toLowerCase();
                    }
                    // A missing protocol becomes -1, so it can never meet the check below. Only
                    // Skype gets a secondary action, and only if an activity handles it.
                    Integer imProtocol = dataValues.getAsInteger(Im.PROTOCOL);
                    if (imProtocol == null) {
                        imProtocol = -1;
                    }
                    if (imProtocol == Im.PROTOCOL_SKYPE) {
                        Intent secondaryIntent = ImIntents.buildSecondaryIntent(dataValues);
                        if (ContactIntents.isIntentAvailable(context, secondaryIntent)) {
                            contactDataEntry.actionIcon = ActionIconResolver
                                    .resolve(ActionIds.im_action);
                            contactDataEntry.actionIntent = secondaryIntent;
                        }
                    }
                    imEntries.add(contactDataEntry);
                } else if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)
                        && (hasData || !TextUtils.isEmpty(contactDataEntry.label))) {
                    // Rows of the primary raw contact are skipped unless both data and label are
                    // present; otherwise a label-only organization moves its data text into the
                    // label and leaves data empty.
                    boolean primaryOrg = primaryRawId == rawContactId;
                    if (contactDataEntry.label != null && contactDataEntry.label.trim().length() > 0) {
                        contactDataEntry.intent = ContactIntents.buildSearchIntent(context, contactDataEntry.label, "o:");
                    }
                    contactDataEntry.detailLines = 10;
                    if (primaryOrg && (!hasData || TextUtils.isEmpty(contactDataEntry.label))) {
                        continue;
                    }

                    contactDataEntry.dataUri = null;
                    if (TextUtils.isEmpty(contactDataEntry.label)) {
                        contactDataEntry.label = contactDataEntry.data;
                        contactDataEntry.data = "";
                    }
                    organizationEntries.add(contactDataEntry);
                } else if (Nickname.CONTENT_ITEM_TYPE.equals(mimeType) && hasData) {
                    // Nicknames are listed only when they come from a raw contact other than the
                    // primary one.
                    if (primaryRawId != rawContactId) {
                    contactDataEntry.dataUri = null;
                    nicknameEntries.add(contactDataEntry);
                    }
                } else if (Note.CONTENT_ITEM_TYPE.equals(mimeType) && hasData) {
                    contactDataEntry.dataUri = null;
                    contactDataEntry.detailLines = 2000;
                    noteEntries.add(contactDataEntry);
                    contactDataEntry.linkable = true;
                } else if (("vnd.com.google.cursor.item/contact_user_defined_field"
                        .equals(mimeType)
                        || "vnd.android.cursor.item/contact_user_defined_field"
                                .equals(mimeType)) && hasData) {
                    contactDataEntry.dataUri = null;
                    contactDataEntry.detailLines = 20;
                    userDefinedEntries.add(contactDataEntry);
                } else if (Event.CONTENT_ITEM_TYPE.equals(mimeType) && hasData) {
                    contactDataEntry.dataUri = null;
                    contactDataEntry.detailLines = 2;
                    Date parsedDate = null;
                    try {
                        // An unparseable date leaves the data as given, with no calendar intent;
                        // the entry is still added.
                        parsedDate = ViewContactActivityAbstract.timeFormat
                            .parse(contactDataEntry.data);
                    } catch (ParseException e) {
                        // if we can't correctly parse the date, just report
                        // the same information we were given
                    }
                    if (parsedDate != null) {
                        Calendar eventDate = new GregorianCalendar();
                        eventDate.setTime(parsedDate);
                        // futureEvent compares the original date, before its year is replaced, so
                        // a date after today shows no age.
                        boolean futureEvent = today.before(eventDate);
                        // Age is current year minus event year, one less while this year's
                        // anniversary is still ahead: 34 becomes 33 until that day.
                        int age = currentYear - eventDate.get(Calendar.YEAR);
                        eventDate.set(Calendar.YEAR, currentYear);
                        // not yet reached this year
                        age += eventDate.after(today) ? -1 : 0;
                        String dateString;
                        if (ViewContactActivityAbstract.customDateFormat == null) {
                            dateString = ViewContactActivityAbstract.systemDateFormat.format(parsedDate);
                        } else {
                            dateString = ViewContactActivityAbstract.customDateFormat.format(parsedDate);
                        }
                        if (futureEvent) {
                            contactDataEntry.data = dateString;
                        } else {
                            contactDataEntry.data = dateString + "  (" + age + ")";
                        }
                        // The calendar intent points at this year's occurrence, since eventDate
                        // now carries the current year.
                        contactDataEntry.intent = ContactIntents.buildCalendarIntent(context,
                                eventDate.getTimeInMillis());
                    }
                    eventEntries.add(contactDataEntry);
                } else if (GroupMembership.CONTENT_ITEM_TYPE.equals(mimeType) && hasData) {
                    // Build an intent to visit this group
                    contactDataEntry.dataUri = null;
                    contactDataEntry.detailLines = 2;
                    groupEntries.add(contactDataEntry);
                    contactDataEntry.intent = ContactIntents.buildGroupIntent(context, contactDataEntry.data);

                    // Build group action intent, if one is available
                    contactDataEntry.actionIntent = ContactIntents.buildGroupActionIntent(context, contactDataEntry.data);
                    if (contactDataEntry.actionIntent != null) {
                        contactDataEntry.icon = ActionIconResolver.resolve(ActionIds.group_action);
                    }
                } else if (Website.CONTENT_ITEM_TYPE.equals(mimeType) && hasData) {
                    contactDataEntry.dataUri = null;
                    contactDataEntry.detailLines = 10;
                    try {
                        String url = contactDataEntry.data;
                        // The plus icon depends on the raw data, before any rewriting; a parse
                        // failure only logs, and the entry is listed without an intent.
                        if (plusUrlPattern.matcher(contactDataEntry.data).find()) {
                            contactDataEntry.icon = ActionIconResolver.resolve(ActionIds.google_plus);
                        }

                        ParsedUrl parsed = new ParsedUrl(rewriteProfileUrl(url));
                        contactDataEntry.intent = new Intent(Intent.ACTION_VIEW, Uri.parse(parsed
                                .toString()));
                    } catch (UrlParseException e) {
                        Log.e("FullSearch", "Couldn't parse website: " + contactDataEntry.data);
                    }
                    websiteEntries.add(contactDataEntry);
                } else {
                    KindHandler kindHandler = (KindHandler)kindHandlers.get(contactDataEntry.dataId);
                    // Unmatched kinds, and matched kinds with empty data, are listed when they
                    // have data or when a hidden kind has a registered handler.
                    if ((kind.hidden && kindHandler != null) || hasData) {
                        noteEntries.add(contactDataEntry);
                    }
                }
            }

        }
    }

    private String rewriteProfileUrl(final String url) {
        // Null input and a disabled rewrite preference both return the URL unchanged.
        if (url == null) {
            return url;
        }
        if (!rewriteProfileUrls) {
            return url;
        }
        final Matcher matcher = profileUrlPattern.matcher(url);
        if (matcher.find()) {
            // Only the first match of the profile prefix, with or without s, is replaced by the
            // https plus host; the rest of the URL is kept.
            return matcher.replaceFirst("https://plus.google.com");
        } else {
            return url;
        }
    }

    private DataKind findMimeHandler(String accountType, String mimeType) {
        accountTypes.get(accountType);
        // The returned DataKind depends only on the mime type, looked up through
        // provider.findItem.
        return provider.findItem(mimeType);
    }

    /**
     * Sets rawReady on the given view and always returns true; it does not render, so
     * renderIfReady has to follow.
     */
    static boolean markRawContactsLoaded(ContactDetailView view) {
        view.rawReady = true;
        return true;
    }

    /**
     * Returns null when the kind has no header formatter or the formatter yields null; otherwise
     * the formatted label as a String.
     */
    static String formatHeader(DataKind kind, ContentValues values, Context context) {
        if (kind.headerFormatter == null) {
            return null;
        }
        CharSequence text = kind.headerFormatter.formatLabel(context, values);
        if (text == null) {
            return null;
        }
        return text.toString();
    }

    /**
     * Same pattern as formatHeader, using the kind's body formatter.
     */
    static String formatBody(DataKind kind, ContentValues values, Context context) {
        if (kind.bodyFormatter == null) {
            return null;
        }
        CharSequence text = kind.bodyFormatter.formatLabel(context, values);
        if (text == null) {
            return null;
        }
        return text.toString();
    }

    /**
     * Maps the text size preference to a text appearance style.
     */
    static int getTextAppearance(Context context) {
        int appearance;
        // The preference is stored as a string: 1 gives medium, 2 large, and anything else,
        // including the default 0, small; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        switch (Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getResources().getString(ContactStrings.text_size_pref_key), "0"))) {
            case 1:
                appearance = android.R.style.TextAppearance_Medium;
                break;
            case 2:
                appearance = android.R.style.TextAppearance_Large;
                break;
            default:
                appearance = android.R.style.TextAppearance_Small;
                break;
        }
        return appearance;
    }

    /**
     * Instance initializers run before the constructor body, so both fields are ready when the
     * constructor's reload runs despite being declared last.
     */
    final Comparator sortComparator = new EntryComparator(this);
    private final HashMap accountTypes = new HashMap();
}
