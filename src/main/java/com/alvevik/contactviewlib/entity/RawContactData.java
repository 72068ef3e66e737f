/*
 * Pairs a raw contact's values with a list of data rows; getDataRows returns the live list, and
 * RawContactIterator fills it by adding to it.
 */
package com.alvevik.contactviewlib.entity;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * A raw contact's own values and its data rows.
 */
public final class RawContactData {
	private final ContentValues values;
	private final ArrayList dataRows = new ArrayList();

	public RawContactData(ContentValues values) {
		this.values = values;
	}

	public ContentValues getValues() {
		return values;
	}

	public ArrayList getDataRows() {
		return dataRows;
	}
}
