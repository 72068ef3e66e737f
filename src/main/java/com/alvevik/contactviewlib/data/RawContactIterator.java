/*
 * Cursor-backed iterator: the constructor moves to the first row, hasNext tests for past-the-end,
 * and each next reads rows until the raw contact id changes. Callers loop hasNext and next, then
 * call close; the rows of one raw contact must be adjacent.
 */
package com.alvevik.contactviewlib.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract.RawContactsEntity;

import com.alvevik.contactviewlib.entity.DataRowValues;
import com.alvevik.contactviewlib.entity.RawContactData;

/**
 * Reads a raw contact entity cursor, sorted by raw contact, one raw contact per call to next. The
 * platform's RawContacts.newEntityIterator needs sync columns that the app's projection leaves
 * out, so the rows are read here.
 */
public final class RawContactIterator {
	private final Cursor cursor;

	RawContactIterator(Cursor cursor) {
		this.cursor = cursor;
		// On an empty cursor this leaves it past the end, so hasNext is false at once.
		cursor.moveToFirst();
	}

	public boolean hasNext() {
		return !cursor.isAfterLast();
	}

	/**
	 * The raw contact's values keep the raw contact id as _id; each data row's values get its
	 * data_id as _id. A raw contact without data rows comes as one row with a null data_id.
	 */
	public Object next() {
		int idColumn = cursor.getColumnIndexOrThrow(RawContactsEntity._ID);
		int dataIdColumn = cursor.getColumnIndexOrThrow(RawContactsEntity.DATA_ID);
		long rawContactId = cursor.getLong(idColumn);
		// readRow takes every non-null column of the first row, so the raw contact's values also
		// carry that row's data columns.
		RawContactData rawContact = new RawContactData(readRow());
		do {
			if (!cursor.isNull(dataIdColumn)) {
				ContentValues row = readRow();
				row.put(RawContactsEntity._ID, cursor.getLong(dataIdColumn));
				rawContact.getDataRows().add(new DataRowValues(row));
			}
		} while (cursor.moveToNext() && cursor.getLong(idColumn) == rawContactId);
		return rawContact;
	}

	/**
	 * The current row's columns, leaving out nulls as the platform's entity iterators do.
	 */
	private ContentValues readRow() {
		ContentValues values = new ContentValues();
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			// Blobs are copied as bytes; every other non-null value is read as a string, so
			// numbers reach ContentValues as text.
			if (cursor.getType(i) == Cursor.FIELD_TYPE_BLOB) {
				values.put(cursor.getColumnName(i), cursor.getBlob(i));
			} else if (!cursor.isNull(i)) {
				values.put(cursor.getColumnName(i), cursor.getString(i));
			}
		}
		return values;
	}

	public void close() {
		cursor.close();
	}
}
