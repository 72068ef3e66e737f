/*
 * Fixed projection: index 0 is the contact id, 1 the lookup key, 2 the photo id, 3 the display
 * name and 4 the starred flag.
 */
package com.alvevik.contactviewlib;

import android.provider.ContactsContract.Contacts;

/**
 * Projection of the header's contact query, in the column order ContactHeaderQueryHandler and
 * ContactHeaderWidget.bindCursor read.
 */
interface ContactQuery {
	String[] COLUMNS = { Contacts._ID, Contacts.LOOKUP_KEY, Contacts.PHOTO_ID, Contacts.DISPLAY_NAME,
			Contacts.STARRED };
}
