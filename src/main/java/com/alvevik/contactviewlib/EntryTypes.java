/*
 * Static precedence tables per mime type; getTypePrecedence returns a type's index in its table,
 * and EntryComparator subtracts these to order rows.
 */
package com.alvevik.contactviewlib;

import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

/**
 * The order of types within a mime type: a lower precedence comes first and wins a merge.
 */
final class EntryTypes {
	/**
	 * Position in each array is the precedence: the custom type is 0, main 1, mobile 2, home 3.
	 */
	private static final int[] PHONE_ORDER = { Phone.TYPE_CUSTOM, Phone.TYPE_MAIN, Phone.TYPE_MOBILE,
			Phone.TYPE_HOME, Phone.TYPE_WORK, Phone.TYPE_OTHER, Phone.TYPE_FAX_HOME, Phone.TYPE_FAX_WORK,
			Phone.TYPE_PAGER };
	private static final int[] EMAIL_ORDER = { Email.TYPE_CUSTOM, Email.TYPE_HOME, Email.TYPE_WORK,
			Email.TYPE_OTHER, Email.TYPE_MOBILE };
	private static final int[] POSTAL_ORDER = { StructuredPostal.TYPE_CUSTOM, StructuredPostal.TYPE_HOME,
			StructuredPostal.TYPE_WORK, StructuredPostal.TYPE_OTHER };
	/**
	 * Events put the birthday (type 3) first with precedence 0, and custom last at 3.
	 */
	private static final int[] EVENT_ORDER = { Event.TYPE_BIRTHDAY, Event.TYPE_ANNIVERSARY, Event.TYPE_OTHER,
			Event.TYPE_CUSTOM };

	/**
	 * A type that the order does not name comes after those it names; a mime type without an
	 * order keeps its types' numbers.
	 */
	static int getTypePrecedence(String mimeType, int type) {
		int[] order;
		if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
			order = PHONE_ORDER;
		} else if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
			order = EMAIL_ORDER;
		} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) {
			order = POSTAL_ORDER;
		} else if (Event.CONTENT_ITEM_TYPE.equals(mimeType)) {
			order = EVENT_ORDER;
		} else {
			// Mime types without a table order by their raw type number.
			return type;
		}
		for (int i = 0; i < order.length; i++) {
			if (order[i] == type) {
				return i;
			}
		}
		// An unlisted type ranks after every listed one: a phone type missing from the nine-entry
		// table gets 9, tied with any other unlisted phone type.
		return order.length;
	}
}
