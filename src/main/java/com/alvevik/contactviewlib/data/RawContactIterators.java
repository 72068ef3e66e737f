/*
 * Wraps a cursor in a RawContactIterator, which moves to the cursor's first row.
 */
package com.alvevik.contactviewlib.data;

import android.database.Cursor;

public final class RawContactIterators {
	public static RawContactIterator fromCursor(Cursor cursor) {
		return new RawContactIterator(cursor);
	}
}
