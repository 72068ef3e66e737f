/*
 * Holds one data row's ContentValues in a public final field, keeping the instance it was given.
 */
package com.alvevik.contactviewlib.entity;

import android.content.ContentValues;

/**
 * One data row of a raw contact.
 */
public final class DataRowValues {
	public final ContentValues values;

	public DataRowValues(ContentValues values) {
		this.values = values;
	}
}
