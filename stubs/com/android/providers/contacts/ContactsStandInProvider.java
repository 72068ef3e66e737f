/*
 * Stand-in for Android's system contacts provider (authority "com.android.contacts"), which
 * Robolectric does not supply. The tests and the start command register it with
 *
 *     Robolectric.setupContentProvider(ContactsStandInProvider.class, "com.android.contacts");
 *
 * It keeps what is inserted in an in-memory SQLite database and computes every answer from those
 * rows. It covers only the part of the real provider that this app uses:
 *   insert  raw_contacts (account_type, account_name, optional contact_id; without one a new
 *           contact is created with a generated lookup key), data, groups
 *   update  contacts/#, contacts/lookup/*[/#], raw_contacts[/#], data[/#], groups[/#]
 *   delete  the same URIs; deleting a contact also deletes its raw contacts and their data
 *   query   contacts/#, contacts/lookup/*[/#], contacts/#/data, raw_contacts[/#],
 *           raw_contact_entities, data[/#], groups[/#]
 * Requested columns that a view lacks come back as NULL. Unknown URIs: query returns null and
 * writes throw IllegalArgumentException. Every write notifies ContactsContract.AUTHORITY_URI.
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every row in an in-memory database opened in onCreate, so the rows last only for this
 * provider instance and are lost when shutdown closes it, whereas the system provider keeps its
 * database on disk.
 */
public class ContactsStandInProvider extends ContentProvider {

    private static final int CONTACT_ID = 2, CONTACT_LOOKUP = 3, CONTACT_LOOKUP_ID = 4,
            CONTACT_DATA = 5, RAW_CONTACTS = 7, RAW_CONTACT_ID = 8,
            RAW_CONTACT_ENTITIES = 9, DATA = 10, DATA_ID = 11, GROUPS = 12, GROUP_ID = 13;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "contacts/#", CONTACT_ID);
        MATCHER.addURI(a, "contacts/lookup/*", CONTACT_LOOKUP);
        MATCHER.addURI(a, "contacts/lookup/*/#", CONTACT_LOOKUP_ID);
        MATCHER.addURI(a, "contacts/#/data", CONTACT_DATA);
        MATCHER.addURI(a, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(a, "raw_contacts/#", RAW_CONTACT_ID);
        MATCHER.addURI(a, "raw_contact_entities", RAW_CONTACT_ENTITIES);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "data/#", DATA_ID);
        MATCHER.addURI(a, "groups", GROUPS);
        MATCHER.addURI(a, "groups/#", GROUP_ID);
    }

    /** Column names (and declared defaults) of every table and view, read once in onCreate. */
    private final Map<String, Map<String, String>> columns = new HashMap<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder dataColumns = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            dataColumns.append(", data").append(i).append(i == 15 ? " BLOB" : " TEXT");
        }
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT,"
                + " starred INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " contact_id INTEGER, account_type TEXT, account_name TEXT, sourceid TEXT,"
                + " version INTEGER NOT NULL DEFAULT 1, deleted INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL" + dataColumns
                + ", is_primary INTEGER NOT NULL DEFAULT 0, is_super_primary INTEGER NOT NULL DEFAULT 0,"
                + " data_version INTEGER NOT NULL DEFAULT 0, mode INTEGER, status TEXT,"
                + " status_res_package TEXT, status_icon INTEGER, status_label INTEGER, status_ts INTEGER)");
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, sourceid TEXT)");

        // display_name comes only from a structured-name row's data1 and is NULL without one,
        // whereas the system provider falls back to other kinds of data, such as a phone number or
        // email, for the name.
        db.execSQL("CREATE VIEW view_contacts AS SELECT c._id AS _id, c.lookup AS lookup,"
                + " c.starred AS starred, " + firstOfKind("d.data1", StructuredName.CONTENT_ITEM_TYPE)
                + " AS display_name, " + firstOfKind("d._id", Photo.CONTENT_ITEM_TYPE) + " AS photo_id, "
                + firstOfKind("1", Phone.CONTENT_ITEM_TYPE) + " IS NOT NULL AS has_phone_number"
                + " FROM contacts c");
        String data = aliased("d", "mimetype", "data1", "data2", "data3", "data4", "data5", "data6",
                "data7", "data8", "data9", "data10", "data11", "data12", "data13", "data14", "data15",
                "is_primary", "is_super_primary", "data_version");
        db.execSQL("CREATE VIEW view_contact_data AS SELECT d._id AS _id, r.contact_id AS contact_id,"
                + " d.raw_contact_id AS raw_contact_id, r.account_type AS account_type,"
                + " r.account_name AS account_name, "
                + aliased("c", "display_name", "lookup", "starred", "photo_id") + ", " + data + ", "
                + aliased("d", "mode", "status", "status_res_package", "status_icon", "status_label",
                        "status_ts")
                + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id"
                + " JOIN view_contacts c ON c._id = r.contact_id");
        db.execSQL("CREATE VIEW view_raw_contact_entities AS SELECT "
                + aliased("r", "_id", "contact_id", "account_type", "account_name", "sourceid", "version",
                        "deleted")
                + ", c.starred AS starred, d._id AS data_id, " + data + ", g.sourceid AS group_sourceid,"
                + " NULL AS data_sync1, NULL AS data_sync2, NULL AS data_sync3, NULL AS data_sync4"
                + " FROM raw_contacts r LEFT JOIN contacts c ON c._id = r.contact_id"
                + " LEFT JOIN data d ON d.raw_contact_id = r._id"
                + " LEFT JOIN groups g ON d.mimetype = '" + GroupMembership.CONTENT_ITEM_TYPE + "'"
                + " AND g._id = d.data1");

        for (String name : new String[] {"contacts", "raw_contacts", "data", "groups", "view_contacts",
                "view_contact_data", "view_raw_contact_entities"}) {
            Map<String, String> cols = new LinkedHashMap<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + name + ")", null)) {
                while (c.moveToNext()) {
                    cols.put(c.getString(c.getColumnIndexOrThrow("name")),
                            c.getString(c.getColumnIndexOrThrow("dflt_value")));
                }
            }
            columns.put(name, cols);
        }
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    /** Constant SQL: the first data row of a kind belonging to contact c. */
    private static String firstOfKind(String expression, String mimetype) {
        return "(SELECT " + expression + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id"
                + " WHERE r.contact_id = c._id AND d.mimetype = '" + mimetype + "'"
                + " ORDER BY d.is_super_primary DESC, d.is_primary DESC, d._id LIMIT 1)";
    }

    private static String aliased(String alias, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(sb.length() == 0 ? "" : ", ").append(alias).append('.').append(name)
                    .append(" AS ").append(name);
        }
        return sb.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int code = MATCHER.match(uri);
        String view, own = null, defaultOrder = null;
        String[] ownArgs = {};
        switch (code) {
            case CONTACT_ID: case CONTACT_LOOKUP: case CONTACT_LOOKUP_ID:
                view = "view_contacts"; own = "_id = ?"; ownArgs = new String[] {contactId(uri, code)};
                break;
            case CONTACT_DATA:
                view = "view_contact_data"; own = "contact_id = ?"; defaultOrder = "_id";
                ownArgs = new String[] {uri.getPathSegments().get(1)};
                break;
            case RAW_CONTACT_ENTITIES: view = "view_raw_contact_entities"; defaultOrder = "_id, data_id"; break;
            case RAW_CONTACTS: case RAW_CONTACT_ID: case DATA: case DATA_ID: case GROUPS: case GROUP_ID:
                view = uri.getPathSegments().get(0);
                if (uri.getPathSegments().size() > 1) {
                    own = "_id = ?";
                    ownArgs = new String[] {uri.getLastPathSegment()};
                }
                break;
            // The system provider rejects an unknown URI with an exception instead of returning
            // null.
            default: return null;
        }
        StringBuilder sql = new StringBuilder("SELECT ").append(projectionSql(view, projection))
                .append(" FROM ").append(view);
        String where = where(own, selection);
        if (where != null) sql.append(" WHERE ").append(where);
        String order = TextUtils.isEmpty(sortOrder) ? defaultOrder : sortOrder;
        if (order != null) sql.append(" ORDER BY ").append(order);
        Cursor cursor = db.rawQuery(sql.toString(), concat(ownArgs, selectionArgs));
        cursor.setNotificationUri(getContext().getContentResolver(), ContactsContract.AUTHORITY_URI);
        return cursor;
    }

    /** Requested columns the view has are selected as they are; others come back as NULL. */
    private String projectionSql(String view, String[] projection) {
        if (projection == null || projection.length == 0) return "*";
        Map<String, String> known = columns.get(view);
        StringBuilder sb = new StringBuilder();
        for (String column : projection) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(known.containsKey(column) ? column
                    : "NULL AS \"" + column.replace("\"", "\"\"") + "\"");
        }
        return sb.toString();
    }

    /** The contact id a contacts/# or contacts/lookup/... URI names, or "-1" if there is none. */
    private String contactId(Uri uri, int code) {
        List<String> segments = uri.getPathSegments();
        if (code == CONTACT_ID) return segments.get(1);
        if (code == CONTACT_LOOKUP_ID) {
            try (Cursor c = db.rawQuery("SELECT _id FROM contacts WHERE _id = ?",
                    new String[] {segments.get(3)})) {
                if (c.moveToFirst()) return c.getString(0);
            }
        }
        try (Cursor c = db.rawQuery("SELECT _id FROM contacts WHERE lookup = ?",
                new String[] {segments.get(2)})) {
            return c.moveToFirst() ? c.getString(0) : "-1";
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = MATCHER.match(uri);
        if (code != RAW_CONTACTS && code != DATA && code != GROUPS) {
            throw new IllegalArgumentException("Insert not supported: " + uri);
        }
        String table = uri.getPathSegments().get(0);
        ContentValues row = clean(table, values == null ? new ContentValues() : values);
        // A caller-given contact_id is stored as is, so the raw contact joins that contact. The
        // system provider treats contact_id as read-only and runs aggregation. Here there is no
        // aggregation: every raw contact without one gets its own new contact.
        if (code == RAW_CONTACTS && row.getAsLong("contact_id") == null) {
            long contactId = db.insertOrThrow("contacts", "_id", new ContentValues());
            db.execSQL("UPDATE contacts SET lookup = ? WHERE _id = ?",
                    new Object[] {"standin" + contactId, contactId});
            row.put("contact_id", contactId);
        }
        long id = db.insertOrThrow(table, "_id", row);
        notifyChange();
        return ContentUris.withAppendedId(Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, table), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] target = target(uri);
        ContentValues row = clean(target[0], values == null ? new ContentValues() : values);
        // The version column is never raised on update here, while the system provider raises a
        // raw contact's version whenever it or its data changes.
        int count = row.size() == 0 ? 0 : db.update(target[0], row,
                where(target[1] == null ? null : "_id = ?", selection), concat(idArgs(target), selectionArgs));
        notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] target = target(uri);
        // Rows are removed at once. The system provider, for a caller that is not a sync adapter,
        // only sets deleted = 1 on raw contacts and keeps them until the sync adapter removes
        // them.
        int count = db.delete(target[0], where(target[1] == null ? null : "_id = ?", selection),
                concat(idArgs(target), selectionArgs));
        // Cascade: a contact's raw contacts, a raw contact's data, and contacts left without raw contacts.
        db.execSQL("DELETE FROM raw_contacts WHERE NOT EXISTS"
                + " (SELECT 1 FROM contacts c WHERE c._id = raw_contacts.contact_id)");
        db.execSQL("DELETE FROM contacts WHERE NOT EXISTS"
                + " (SELECT 1 FROM raw_contacts r WHERE r.contact_id = contacts._id)");
        db.execSQL("DELETE FROM data WHERE NOT EXISTS"
                + " (SELECT 1 FROM raw_contacts r WHERE r._id = data.raw_contact_id)");
        notifyChange();
        return count;
    }

    /** {table, row id or null} for update and delete. */
    private String[] target(Uri uri) {
        int code = MATCHER.match(uri);
        switch (code) {
            case CONTACT_ID: case CONTACT_LOOKUP: case CONTACT_LOOKUP_ID:
                return new String[] {"contacts", contactId(uri, code)};
            case RAW_CONTACTS: case DATA: case GROUPS: return new String[] {uri.getPathSegments().get(0), null};
            case RAW_CONTACT_ID: case DATA_ID: case GROUP_ID:
                return new String[] {uri.getPathSegments().get(0), uri.getLastPathSegment()};
            default: throw new IllegalArgumentException("Update/delete not supported: " + uri);
        }
    }

    private static String[] idArgs(String[] target) {
        return target[1] == null ? new String[0] : new String[] {target[1]};
    }

    /** Keeps only the table's columns (never _id); null for a column with a default becomes the default. */
    private ContentValues clean(String table, ContentValues values) {
        Map<String, String> known = columns.get(table);
        ContentValues row = new ContentValues(values);
        for (String key : values.keySet()) {
            if (!known.containsKey(key) || key.equals("_id")) {
                row.remove(key);
            } else if (values.get(key) == null && known.get(key) != null) {
                row.put(key, known.get(key));
            }
        }
        return row;
    }

    private static String where(String own, String selection) {
        if (TextUtils.isEmpty(selection)) return own;
        return own == null ? "(" + selection + ")" : own + " AND (" + selection + ")";
    }

    private static String[] concat(String[] first, String[] second) {
        if (second == null || second.length == 0) return first;
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
    }

    @Override
    public String getType(Uri uri) {
        // The system provider returns a MIME type for each URI it knows; this stub returns null
        // for every URI.
        return null;
    }
}
