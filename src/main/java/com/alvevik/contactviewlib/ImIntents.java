/*
 * Static helpers for IM rows: a chat intent built from the protocol and handle columns, a
 * secondary call intent, a null-aware intent comparison, and a group title lookup that queries the
 * provider on the calling thread.
 */
package com.alvevik.contactviewlib;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.Groups;

/**
 * Intents for IM rows, and the lookup of a group row id's title.
 */
public final class ImIntents {
	/**
	 * Indexes match the platform's Im protocol constants 0 to 8, so protocol 5 yields the host
	 * gtalk.
	 */
	private static final String[] PROTOCOL_NAMES = { "aim", "msn", "yahoo", "skype", "qq", "gtalk", "icq",
			"jabber", "netmeeting" };

	/**
	 * A chat with the row's handle over its protocol: imto://protocol/handle. A custom protocol
	 * uses its own name.
	 */
	public static Intent buildChatIntent(ContentValues values) {
		String handle = values.getAsString(Im.DATA);
		Integer protocol = values.getAsInteger(Im.PROTOCOL);
		String host;
		// The custom protocol (-1) and a missing protocol fall back to the lowercased custom name,
		// so "Custom" gives the host custom; with no name at all, the host is empty.
		if (protocol != null && protocol >= 0 && protocol < PROTOCOL_NAMES.length) {
			host = PROTOCOL_NAMES[protocol];
		} else {
			String custom = values.getAsString(Im.CUSTOM_PROTOCOL);
			host = custom == null ? "" : custom.toLowerCase();
		}
		Uri uri = new Uri.Builder().scheme("imto").authority(host).appendPath(handle == null ? "" : handle).build();
		return new Intent(Intent.ACTION_SENDTO, uri);
	}

	/**
	 * The second action of a Skype (protocol 3) row: a call to its handle.
	 */
	public static Intent buildSecondaryIntent(ContentValues values) {
		// The handle is joined without encoding: handle user1 gives skype:user1?call.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("skype:" + values.getAsString(Im.DATA) + "?call"));
	}

	/**
	 * Two nulls are equal; otherwise action, data, type, component and categories must match.
	 */
	public static boolean intentsEqual(Intent first, Intent second) {
		if (first == null || second == null) {
			return first == second;
		}
		// filterEquals ignores extras, so two intents that differ only in extras count as equal.
		return first.filterEquals(second);
	}

	/**
	 * The title of the group with this row id, or null when there is none.
	 */
	public static String lookupLabel(ContentResolver resolver, long groupRowId) {
		Cursor cursor = resolver.query(ContentUris.withAppendedId(Groups.CONTENT_URI, groupRowId),
				new String[] { Groups.TITLE }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// A missing row yields null; the finally block closes the cursor on every path,
			// exceptions included.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
