/*
 * Filtering runs entirely in the constructor, querying the contacts provider once per id on the
 * calling thread; the getters then return the result lists.
 */
package com.alvevik.contactviewlib;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the contact ids that the group mode selects, in their order, with the lookup ids kept
 * parallel. Mode 0 keeps all, 1 starred contacts, 2 contacts with a phone number.
 */
public final class ContactListFilter {
	/**
	 * Indexed by mode; slot 0 is null because mode 0 never queries.
	 */
	private static final String[] MODE_COLUMNS = { null, Contacts.STARRED, Contacts.HAS_PHONE_NUMBER };

	private final List contactIds;
	private final List lookupIds;

	public ContactListFilter(Context context, List contactIds, List lookupIds, int groupMode) {
		// Any other mode, such as 3 or -1, keeps all contacts, and the given lists are kept as
		// they are, not copied.
		if (groupMode <= 0 || groupMode >= MODE_COLUMNS.length) {
			this.contactIds = contactIds;
			this.lookupIds = lookupIds;
			return;
		}
		this.contactIds = new ArrayList();
		// lookupIds must be null or at least as long as contactIds, since entry i pairs with
		// contact i.
		this.lookupIds = lookupIds == null ? null : new ArrayList();
		for (int i = 0; i < contactIds.size(); i++) {
			String id = (String) contactIds.get(i);
			if (isSelected(context, Long.parseLong(id), MODE_COLUMNS[groupMode])) {
				this.contactIds.add(id);
				if (lookupIds != null) {
					this.lookupIds.add(lookupIds.get(i));
				}
			}
		}
	}

	private static boolean isSelected(Context context, long contactId, String column) {
		Cursor cursor = context.getContentResolver().query(
				ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId), new String[] { column }, null, null,
				null);
		if (cursor == null) {
			return false;
		}
		try {
			// No cursor or no row counts as not selected; a 0 in the flag column means not starred
			// or no phone number.
			return cursor.moveToFirst() && cursor.getInt(0) != 0;
		} finally {
			cursor.close();
		}
	}

	public List getContactIds() {
		return contactIds;
	}

	public List getLookupIds() {
		return lookupIds;
	}
}
